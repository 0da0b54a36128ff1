// Host stand-in.
package net.minecraft.nbt;

import java.io.Serializable;

/**
 * Serializable here, unlike the game's Tag.
 */
public interface Tag extends Serializable {
    byte TAG_COMPOUND = 10;
}
