// Host stand-in.
package net.minecraft.world.inventory;

public abstract class AbstractContainerMenu {
    /** Sends changed slots to the client; the stand-in has no client connection. */
    public void broadcastChanges() {}
}
