// Host stand-in (Minecraft 1.21.1): only what the mod calls.
package net.minecraft.nbt;

import java.io.Serializable;

public interface Tag extends Serializable {
}
