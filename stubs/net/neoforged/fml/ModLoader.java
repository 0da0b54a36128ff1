// Host stand-in.
package net.neoforged.fml;

import java.util.Arrays;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

/** The bootstrap: constructs the mods meant for this side with a new mod bus, then posts the loading events. */
public final class ModLoader {
    public final IEventBus modBus = BusBuilder.builder().build();
    public final EntityAttributeCreationEvent attributes = new EntityAttributeCreationEvent();
    public final EntityRenderersEvent.RegisterRenderers renderers = new EntityRenderersEvent.RegisterRenderers();

    private ModLoader() {}

    public static ModLoader load(Dist dist, Class<?>... modClasses) throws ReflectiveOperationException {
        ModLoader loader = new ModLoader();
        for (Class<?> modClass : modClasses) {
            if (Arrays.asList(modClass.getAnnotation(Mod.class).dist()).contains(dist)) {
                // Only a public constructor taking just the mod bus is used, while NeoForge also
                // accepts ModContainer and Dist parameters.
                modClass.getConstructor(IEventBus.class).newInstance(loader.modBus);
            }
        }
        // A RegisterEvent goes out for these three registries only, where NeoForge posts one for
        // each registry.
        List.of(BuiltInRegistries.ITEM, BuiltInRegistries.ENTITY_TYPE, BuiltInRegistries.CREATIVE_MODE_TAB)
                .forEach(registry -> loader.modBus.post(new RegisterEvent(registry)));
        loader.modBus.post(loader.attributes);
        loader.modBus.post(new FMLCommonSetupEvent());
        if (dist == Dist.CLIENT) loader.modBus.post(loader.renderers);
        return loader;
    }
}
