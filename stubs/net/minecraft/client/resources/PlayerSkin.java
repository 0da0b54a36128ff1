// Host stand-in.
package net.minecraft.client.resources;

import net.minecraft.resources.ResourceLocation;

/**
 * Only the texture; Minecraft's record has more components.
 */
public record PlayerSkin(ResourceLocation texture) {
}
