// Host stand-in.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;

/** The player's model; the stand-in draws nothing. */
public class PlayerModel<T> {
    public PlayerModel(ModelPart root, boolean slim) {}
}
