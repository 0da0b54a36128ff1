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

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

class OfflineBodiesModTest {
    private static ResourceLocation id(String path) {
        return new ResourceLocation(OfflineBodiesMod.MOD_ID, path);
    }

    @Test
    void loadingRegistersEverythingAndCreatesTheConfig() throws Exception {
        ModLoader loader = TestHost.load(Dist.DEDICATED_SERVER);

        assertSame(ModItems.CARRY_SLING.get(), BuiltInRegistries.ITEM.get(id("carry_sling")));
        assertSame(ModItems.THIEF_WAND.get(), BuiltInRegistries.ITEM.get(id("thief_wand")));
        assertSame(ModEntities.OFFLINE_BODY.get(), BuiltInRegistries.ENTITY_TYPE.get(id("offline_body")));
        CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.get(id("offline_bodies_tab"));
        assertEquals("itemGroup.offline_bodies", tab.getDisplayName().getString());
        assertSame(ModItems.CARRY_SLING.get(), tab.getIconItem().getItem());
        assertEquals(List.of(ModItems.CARRY_SLING.get(), ModItems.THIEF_WAND.get()), tab.getDisplayItems().stream().map(ItemStack::getItem).toList());
        AttributeSupplier attributes = loader.attributes.get(ModEntities.OFFLINE_BODY.get());
        assertEquals(20.0D, attributes.getValue(Attributes.MAX_HEALTH));
        assertEquals(0.0D, attributes.getValue(Attributes.MOVEMENT_SPEED));

        Path config = Path.of("config", "offline_bodies-server.toml");
        String written = Files.readString(config);
        assertTrue(written.contains("carry = true") && written.contains("enabled = false"), written);
        assertTrue(BodyConfig.logCarry);
        assertFalse(BodyConfig.discordEnabled);
        Files.writeString(config, written.replace("carry = true", "carry = false"));
        BodyConfig.loadOrCreate();
        assertFalse(BodyConfig.logCarry);
    }

    @Test
    void resourcesNameTheItemsAndTheEntity() throws Exception {
        String lang = new String(getClass().getResourceAsStream("/assets/offline_bodies/lang/en_us.json").readAllBytes());
        for (String key : List.of("item.offline_bodies.carry_sling", "item.offline_bodies.thief_wand", "entity.offline_bodies.offline_body",
                "itemGroup.offline_bodies", "message.offline_bodies.thief_wand_required")) {
            assertTrue(lang.contains("\"" + key + "\""), key);
        }
        for (String item : List.of("carry_sling", "thief_wand")) {
            assertNotNull(getClass().getResource("/assets/offline_bodies/models/item/" + item + ".json"));
            assertNotNull(getClass().getResource("/assets/offline_bodies/textures/item/" + item + ".png"));
        }
    }
}
