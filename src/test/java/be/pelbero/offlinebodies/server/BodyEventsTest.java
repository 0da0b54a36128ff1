/*
 * Checks logout and login on one running server: a logout turns the player's position, yaw, name,
 * skin and items into a single body, writes a backup and empties the player, and the next login
 * returns the player to the body's dimension and place with the items, removing both body and
 * backup.
 */
package be.pelbero.offlinebodies.server;

import be.pelbero.offlinebodies.TestHost;
import be.pelbero.offlinebodies.entity.OfflineBodyEntity;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class BodyEventsTest extends TestHost {
    @Test
    void logoutLeavesOneBodyHoldingTheInventory() throws Exception {
        ServerPlayer alice = joinWithItems(server, "Alice");
        server.getPlayerList().remove(alice);

        List<OfflineBodyEntity> bodies = bodies(server);
        assertEquals(1, bodies.size());
        OfflineBodyEntity body = bodies.get(0);
        // Position and yaw 90 are copied exactly from the moveTo in joinWithItems.
        assertEquals(List.of(10.5D, 64.0D, -3.25D, 90.0F), List.of(body.getX(), body.getY(), body.getZ(), body.getYRot()));
        assertEquals("Alice", body.getCustomName().getString());
        assertEquals("skin-of-Alice", body.getProfile().getProperties().get("textures").iterator().next().value());
        assertHoldsTheItems(body.getBodyInventory());
        assertTrue(BodyInventoryBackup.hasBackup(server, alice.getUUID()));
        // Every main slot, the helmet slot and the offhand slot must be empty after the move.
        assertTrue(alice.getInventory().items.stream().allMatch(ItemStack::isEmpty) && alice.getInventory().armor.get(3).isEmpty() && alice.getInventory().offhand.get(0).isEmpty());
        assertTrue(logged("[DECONNEXION_CORPS_CREE] SERVER -> Alice"));

        // The old body's chunk loads again before the next logout: that body is discarded.
        CompoundTag saved = new CompoundTag();
        body.save(saved);
        // This login takes back the first body, so only the reloaded copy is left when she logs
        // out again.
        ServerPlayer back = join(server, "Alice");
        server.overworld().addFreshEntity(EntityType.create(saved, server.overworld()).orElseThrow());
        server.getPlayerList().remove(back);
        // Exactly one body remains after the second logout, not two.
        assertEquals(1, bodies(server).size());
    }

    @Test
    void loginTakesTheBodyBackInItsDimension() throws Exception {
        ServerPlayer alice = joinWithItems(server, "Alice");
        ServerLevel nether = server.getLevel(Level.NETHER);
        // Moving to the nether first shows the login restores the dimension, not only the
        // coordinates.
        alice.teleportTo(nether, 1.5D, 40.0D, 2.5D, 45.0F, 0.0F);
        server.getPlayerList().remove(alice);

        ServerPlayer back = join(server, "Alice");
        assertSame(nether, back.serverLevel());
        assertEquals(List.of(1.5D, 40.0D, 2.5D), List.of(back.getX(), back.getY(), back.getZ()));
        assertHoldsTheItems(back.getInventory());
        assertFalse(BodyInventoryBackup.hasBackup(server, back.getUUID()));
        assertTrue(bodies(server).isEmpty());
        // Coordinates are logged as whole blocks: 1.5 and 2.5 appear as 1 and 2.
        assertTrue(logged("[RECONNEXION_CORPS_REPRIS_POSITION_CORPS] SERVER -> Alice | dim=minecraft:the_nether | x=1 y=40 z=2"));
    }
}
