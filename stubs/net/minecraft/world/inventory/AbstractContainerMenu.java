// Host stand-in.
package net.minecraft.world.inventory;

public abstract class AbstractContainerMenu {
    public final int containerId;

    protected AbstractContainerMenu(int containerId) { this.containerId = containerId; }

    /** Sends changed slots to the client; the stand-in has no client connection. */
    public void broadcastChanges() {}
}
