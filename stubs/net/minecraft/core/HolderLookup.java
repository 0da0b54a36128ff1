// Host stand-in.
package net.minecraft.core;

public interface HolderLookup {
    /** A world's registries; the stand-in's are global (BuiltInRegistries). */
    interface Provider {
    }
}
