// Host stand-in (Minecraft 1.21.1): only what the mod calls.
package net.minecraft.core;

public interface HolderLookup {
    /** A world's registries; the stand-in's are global (BuiltInRegistries). */
    interface Provider {
    }
}
