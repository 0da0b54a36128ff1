/*
 * Draws an offline body with the player model. The skin comes from the body's game profile when
 * the client skin manager can provide a texture, and otherwise falls back to the default wide
 * Steve skin.
 */
package be.pelbero.offlinebodies.client;

import be.pelbero.offlinebodies.entity.OfflineBodyEntity;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.resources.ResourceLocation;

public class OfflineBodyRenderer extends LivingEntityRenderer<OfflineBodyEntity, PlayerModel<OfflineBodyEntity>> {
    public OfflineBodyRenderer(EntityRendererProvider.Context context) {
        // false selects the wide-arm model, and 0.5F is the shadow radius.
        super(context, new PlayerModel<>(context.bakeLayer(ModelLayers.PLAYER), false), 0.5F);
    }

    @Override
    public ResourceLocation getTextureLocation(OfflineBodyEntity entity) {
        GameProfile profile = entity.getProfile();
        if (profile != null) {
            try {
                return Minecraft.getInstance().getSkinManager().getInsecureSkin(profile).texture();
            } catch (Throwable ignored) {
                // Si l'API client ne peut pas résoudre la texture, on garde un fallback sûr.
            }
        }
        // Reached when getProfile returned null because the body has no owner UUID, or when the
        // skin lookup threw.
        return ResourceLocation.withDefaultNamespace("textures/entity/player/wide/steve.png");
    }
}
