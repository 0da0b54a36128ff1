/*
 * Gives the body entity its renderer: the constructor subscribes registerRenderers to the mod
 * event bus, and when the renderer-registration event fires, that method pairs the registered body
 * type with OfflineBodyRenderer's constructor as the provider.
 */
package be.pelbero.offlinebodies.client;

import be.pelbero.offlinebodies.OfflineBodiesMod;
import be.pelbero.offlinebodies.registry.ModEntities;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

/**
 * Client side only: registers the body's renderer. A dedicated server never loads this class.
 */
@Mod(value = OfflineBodiesMod.MOD_ID, dist = Dist.CLIENT)
public class OfflineBodiesClient {
    public OfflineBodiesClient(IEventBus modBus) {
        modBus.addListener(this::registerRenderers);
    }

    private void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(ModEntities.OFFLINE_BODY.get(), OfflineBodyRenderer::new);
    }
}
