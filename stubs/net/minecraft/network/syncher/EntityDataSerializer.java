// Host stand-in (Minecraft 1.21.1): only what the mod calls.
package net.minecraft.network.syncher;

/** The type of a synced value; the stand-in sends nothing, so it only carries the type. */
public interface EntityDataSerializer<T> {
}
