/*
 * Declares the offline body entity type in the offline_bodies namespace under the name
 * offline_body. It is built from OfflineBodyEntity's constructor in the MISC category.
 */
package be.pelbero.offlinebodies.registry;

import be.pelbero.offlinebodies.entity.OfflineBodyEntity;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModEntities {
    public static final DeferredRegister<EntityType<?>> ENTITIES =
            DeferredRegister.create(Registries.ENTITY_TYPE, "offline_bodies");

    public static final DeferredHolder<EntityType<?>, EntityType<OfflineBodyEntity>> OFFLINE_BODY =
            ENTITIES.register("offline_body", () -> EntityType.Builder.of(OfflineBodyEntity::new, MobCategory.MISC)
                    .sized(0.6F, 1.8F)
                    .clientTrackingRange(10)
                    // 3 = le serveur envoie beaucoup plus souvent la position/rotation.
                    .updateInterval(3)
                    .build("offline_body"));
}
