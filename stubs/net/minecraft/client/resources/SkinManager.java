// Host stand-in.
package net.minecraft.client.resources;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import java.util.Collection;

import net.minecraft.resources.ResourceLocation;

/** Skins are named after the profile's textures property; without one, the default wide Steve. */
public class SkinManager {
    public PlayerSkin getInsecureSkin(GameProfile profile) {
        Collection<Property> textures = profile.getProperties().get("textures");
        String path = textures.isEmpty() ? "textures/entity/player/wide/steve.png"
                : "skins/" + Integer.toHexString(textures.iterator().next().value().hashCode());
        return new PlayerSkin(ResourceLocation.withDefaultNamespace(path));
    }
}
