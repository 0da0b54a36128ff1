// Host stand-in.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.Entity;

public abstract class LivingEntityRenderer<T extends Entity, M> extends EntityRenderer<T> {
    /**
     * Model and shadow radius are ignored here.
     */
    protected LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        super(context);
    }
}
