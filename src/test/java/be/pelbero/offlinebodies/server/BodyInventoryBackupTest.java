package be.pelbero.offlinebodies.server;

import be.pelbero.offlinebodies.TestHost;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Logins after a restart: a new server on the same world folder, with no body loaded. */
class BodyInventoryBackupTest extends TestHost {
    private void logOutInTheNether() {
        MinecraftServer before = new MinecraftServer(world);
        ServerPlayer alice = joinWithItems(before, "Alice");
        alice.teleportTo(before.getLevel(Level.NETHER), 1.5D, 40.0D, 2.5D, 45.0F, 0.0F);
        before.getPlayerList().remove(alice);
    }

    @Test
    void loginAfterRestartRestoresTheBackup() throws Exception {
        logOutInTheNether();
        MinecraftServer server = new MinecraftServer(world);
        ServerPlayer alice = join(server, "Alice");

        Inventory inventory = alice.getInventory();
        assertEquals(5, inventory.items.get(3).getCount());
        assertTrue(inventory.items.get(3).is(Items.DIAMOND) && inventory.armor.get(3).is(Items.IRON_HELMET) && inventory.offhand.get(0).is(Items.SHIELD));
        assertSame(server.getLevel(Level.NETHER), alice.serverLevel());
        assertEquals(List.of(1.5D, 40.0D, 2.5D, 45.0F), List.of(alice.getX(), alice.getY(), alice.getZ(), alice.getYRot()));
        assertFalse(BodyInventoryBackup.hasBackup(server, alice.getUUID()));
        assertTrue(logged("[BACKUP_RESTAURE_APRES_REBOOT] SERVER -> Alice"));
    }

    @Test
    void aPlayerHoldingItemsIsNotRestored() throws Exception {
        logOutInTheNether();
        MinecraftServer server = new MinecraftServer(world);
        ServerPlayer alice = player(server, "Alice");
        alice.getInventory().items.set(0, new ItemStack(Items.SHIELD));
        server.getPlayerList().placeNewPlayer(alice);

        assertTrue(alice.getInventory().items.get(0).is(Items.SHIELD) && alice.getInventory().items.get(3).isEmpty());
        assertTrue(BodyInventoryBackup.hasBackup(server, alice.getUUID()));
        assertTrue(logged("[BACKUP_IGNORE_INVENTAIRE_JOUEUR_NON_VIDE] SERVER -> Alice"));
    }

    @Test
    void anUnreadableBackupIsAnError() throws Exception {
        MinecraftServer server = new MinecraftServer(world);
        ServerPlayer alice = player(server, "Alice");
        Path file = world.resolve("offline_bodies_backups").resolve(alice.getUUID() + ".dat");
        Files.createDirectories(file.getParent());
        Files.writeString(file, "not a backup");

        assertFalse(BodyInventoryBackup.restoreIfPossible(alice));
        assertTrue(logged("[BACKUP_ERREUR_RESTAURATION] SERVER -> Alice"));
    }
}
