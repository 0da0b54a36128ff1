// Host stand-in (NeoForge 21.1): only what the mod calls.
package net.neoforged.fml;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

/**
 * The bootstrap: loads mods as NeoForge does. It builds the mod bus, constructs each @Mod class meant
 * for this side with it (its id declared in a META-INF/neoforge.mods.toml), then posts the registry events, the attribute event, common setup and, on a
 * client, the renderer registration. The events keep what the mods gave them.
 */
public final class ModLoader {
    public final IEventBus modBus = BusBuilder.builder().build();
    public final EntityAttributeCreationEvent attributes = new EntityAttributeCreationEvent();
    public final EntityRenderersEvent.RegisterRenderers renderers = new EntityRenderersEvent.RegisterRenderers();

    private ModLoader() {}

    public static ModLoader load(Dist dist, Class<?>... modClasses) throws Exception {
        ModLoader loader = new ModLoader();
        Set<String> declared = declaredModIds();
        for (Class<?> modClass : modClasses) {
            Mod mod = modClass.getAnnotation(Mod.class);
            if (!declared.contains(mod.value())) throw new IllegalStateException("Mod " + mod.value() + " is not declared in a neoforge.mods.toml");
            if (Arrays.asList(mod.dist()).contains(dist)) {
                modClass.getConstructor(IEventBus.class).newInstance(loader.modBus);
            }
        }
        List<Registry<?>> registries = List.of(BuiltInRegistries.ITEM, BuiltInRegistries.ENTITY_TYPE, BuiltInRegistries.CREATIVE_MODE_TAB);
        registries.forEach(registry -> loader.modBus.post(new RegisterEvent(registry)));
        loader.modBus.post(loader.attributes);
        loader.modBus.post(new FMLCommonSetupEvent());
        if (dist == Dist.CLIENT) loader.modBus.post(loader.renderers);
        return loader;
    }

    private static Set<String> declaredModIds() throws Exception {
        Set<String> ids = new HashSet<>();
        for (URL url : Collections.list(ModLoader.class.getClassLoader().getResources("META-INF/neoforge.mods.toml"))) {
            try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                List<Config> mods = new TomlParser().parse(reader).get("mods");
                mods.forEach(mod -> ids.add(mod.get("modId")));
            }
        }
        return ids;
    }
}
