/*
 * Loads the mod as a dedicated server and checks the result end to end: the two items, the body
 * entity type and the creative tab are registered under the mod's id, the tab shows the sling as
 * icon and both items in order, the body gets 20 health and 0 speed, and the config file is
 * written with defaults and read back after an edit.
 */
package be.pelbero.offlinebodies;

import be.pelbero.offlinebodies.registry.ModEntities;
import be.pelbero.offlinebodies.registry.ModItems;
import be.pelbero.offlinebodies.server.BodyConfig;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class OfflineBodiesModTest {
    private static ResourceLocation id(String path) {
        return new ResourceLocation(OfflineBodiesMod.MOD_ID, path);
    }

    @Test
    void loadingRegistersEverythingAndCreatesTheConfig() throws Exception {
        // TestHost.load deletes the config and log first, so the file read below is the one this
        // load produced.
        ModLoader loader = TestHost.load(Dist.DEDICATED_SERVER);

        assertSame(ModItems.CARRY_SLING.get(), BuiltInRegistries.ITEM.get(id("carry_sling")));
        assertSame(ModItems.THIEF_WAND.get(), BuiltInRegistries.ITEM.get(id("thief_wand")));
        assertSame(ModEntities.OFFLINE_BODY.get(), BuiltInRegistries.ENTITY_TYPE.get(id("offline_body")));
        CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.get(id("offline_bodies_tab"));
        assertEquals("itemGroup.offline_bodies", tab.getDisplayName().getString());
        assertSame(ModItems.CARRY_SLING.get(), tab.getIconItem().getItem());
        assertEquals(List.of(ModItems.CARRY_SLING.get(), ModItems.THIEF_WAND.get()), tab.getDisplayItems().stream().map(ItemStack::getItem).toList());
        AttributeSupplier attributes = loader.attributes.get(ModEntities.OFFLINE_BODY.get());
        assertEquals(List.of(20.0D, 0.0D), List.of(attributes.getValue(Attributes.MAX_HEALTH), attributes.getValue(Attributes.MOVEMENT_SPEED)));

        Path config = Path.of("config", "offline_bodies-server.toml");
        String written = Files.readString(config);
        // The defaults land in the file as carry = true and enabled = false; on failure the
        // written text is shown.
        assertTrue(written.contains("carry = true") && written.contains("enabled = false") && BodyConfig.logCarry, written);
        // Editing the text and reloading proves loadOrCreate keeps an existing value rather than
        // resetting it to the default.
        Files.writeString(config, written.replace("carry = true", "carry = false"));
        BodyConfig.loadOrCreate();
        assertFalse(BodyConfig.logCarry);
    }
}
