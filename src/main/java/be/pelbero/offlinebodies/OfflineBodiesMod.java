/*
 * Bootstraps the mod. The constructor attaches the item, entity and creative-tab registers to the
 * mod event bus and adds listeners for common setup and entity attribute creation. It also puts
 * one BodyEvents instance on the game event bus.
 */
package be.pelbero.offlinebodies;

import be.pelbero.offlinebodies.entity.OfflineBodyEntity;
import be.pelbero.offlinebodies.registry.ModCreativeTabs;
import be.pelbero.offlinebodies.registry.ModEntities;
import be.pelbero.offlinebodies.registry.ModItems;
import be.pelbero.offlinebodies.server.BodyConfig;
import be.pelbero.offlinebodies.server.BodyEvents;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;

@Mod(OfflineBodiesMod.MOD_ID)
public class OfflineBodiesMod {
    public static final String MOD_ID = "offline_bodies";

    public OfflineBodiesMod(IEventBus modBus) {
        ModItems.ITEMS.register(modBus);
        ModEntities.ENTITIES.register(modBus);
        ModCreativeTabs.CREATIVE_TABS.register(modBus);

        modBus.addListener(this::commonSetup);
        modBus.addListener(this::entityAttributes);
        NeoForge.EVENT_BUS.register(new BodyEvents());
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        // Runs once at common setup, after the registers above have been filled.
        BodyConfig.loadOrCreate();
    }

    private void entityAttributes(EntityAttributeCreationEvent event) {
        // Supplies the attributes the body entity needs to exist as a living entity; resolving
        // OFFLINE_BODY here works because registration has finished before this event fires.
        event.put(ModEntities.OFFLINE_BODY.get(), OfflineBodyEntity.attributes().build());
    }
}
