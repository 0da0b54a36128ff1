/*
 * Checks the texture the client renderer picks for a body: after loading the mod on the client,
 * the renderer built for the body type shows the owner's skin for a body left by a logout, keeps
 * it for a copy rebuilt from the saved tag, and falls back to Steve for a body created with no
 * owner.
 */
package be.pelbero.offlinebodies.client;

import be.pelbero.offlinebodies.TestHost;
import be.pelbero.offlinebodies.entity.OfflineBodyEntity;
import be.pelbero.offlinebodies.registry.ModEntities;

import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.neoforged.api.distmarker.Dist;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.*;

class OfflineBodyRendererTest {
    @Test
    void theClientDrawsTheOwnersSkinOrSteve(@TempDir Path world) throws Exception {
        EntityRenderer<OfflineBodyEntity> renderer = TestHost.load(Dist.CLIENT).renderers.createRenderer(ModEntities.OFFLINE_BODY.get());
        MinecraftServer server = new MinecraftServer(world);
        ServerPlayer alice = TestHost.join(server, "Alice");
        // Removing Alice from the player list is her logout, which leaves the body taken on the
        // next line.
        server.getPlayerList().remove(alice);
        OfflineBodyEntity body = TestHost.bodies(server).get(0);

        ResourceLocation steve = ResourceLocation.withDefaultNamespace("textures/entity/player/wide/steve.png");
        ResourceLocation skin = Minecraft.getInstance().getSkinManager().getInsecureSkin(alice.getGameProfile()).texture();
        // If her skin resolved to Steve, the checks below could not tell owner and fallback apart.
        assertNotEquals(steve, skin);
        assertEquals(skin, renderer.getTextureLocation(body));
        CompoundTag saved = new CompoundTag();
        body.save(saved);
        // The skin survives save and EntityType.create only if the profile with its textures
        // property is stored in the tag.
        assertEquals(skin, renderer.getTextureLocation((OfflineBodyEntity) EntityType.create(saved, server.overworld()).orElseThrow()));
        assertEquals(steve, renderer.getTextureLocation(ModEntities.OFFLINE_BODY.get().create(server.overworld())));
    }
}
