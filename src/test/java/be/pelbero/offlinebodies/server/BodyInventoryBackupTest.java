/*
 * Covers the backup file read at login when no body is around: a login with an empty inventory
 * gets items, dimension, position and yaw back and the file is removed, a login already holding
 * items leaves both inventory and file alone, and a file that is not a valid backup makes
 * restoreIfPossible return false and log an error.
 */
package be.pelbero.offlinebodies.server;

import be.pelbero.offlinebodies.TestHost;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** Logins after a restart: a new server on the same world folder, with no body loaded. */
class BodyInventoryBackupTest extends TestHost {
    /**
     * The logout on the first server writes Alice's backup; the returned server opens the same
     * world folder, so that file is what her next login reads.
     */
    private MinecraftServer restartAfterALogoutInTheNether() {
        ServerPlayer alice = joinWithItems(server, "Alice");
        alice.teleportTo(server.getLevel(Level.NETHER), 1.5D, 40.0D, 2.5D, 45.0F, 0.0F);
        server.getPlayerList().remove(alice);
        return new MinecraftServer(world);
    }

    @Test
    void loginAfterRestartRestoresTheBackup() throws Exception {
        MinecraftServer restarted = restartAfterALogoutInTheNether();
        ServerPlayer alice = join(restarted, "Alice");

        assertHoldsTheItems(alice.getInventory());
        assertSame(restarted.getLevel(Level.NETHER), alice.serverLevel());
        // Yaw 45 from the teleport comes back too, so the backup stores facing as well as
        // position.
        assertEquals(List.of(1.5D, 40.0D, 2.5D, 45.0F), List.of(alice.getX(), alice.getY(), alice.getZ(), alice.getYRot()));
        assertFalse(BodyInventoryBackup.hasBackup(restarted, alice.getUUID()));
        assertTrue(logged("[BACKUP_RESTAURE_APRES_REBOOT] SERVER -> Alice"));
    }

    @Test
    void aPlayerHoldingItemsIsNotRestored() throws Exception {
        MinecraftServer restarted = restartAfterALogoutInTheNether();
        ServerPlayer alice = player(restarted, "Alice");
        alice.getInventory().items.set(0, new ItemStack(Items.SHIELD));
        restarted.getPlayerList().placeNewPlayer(alice);

        // The shield stays in slot 0 and slot 3 stays empty: nothing from the backup is merged in.
        assertTrue(alice.getInventory().items.get(0).is(Items.SHIELD) && alice.getInventory().items.get(3).isEmpty());
        assertTrue(BodyInventoryBackup.hasBackup(restarted, alice.getUUID()));
        assertTrue(logged("[BACKUP_IGNORE_INVENTAIRE_JOUEUR_NON_VIDE] SERVER -> Alice"));
    }

    @Test
    void anUnreadableBackupIsAnError() throws Exception {
        // Built with player() and not joined, so no login runs before restoreIfPossible is called
        // directly.
        ServerPlayer alice = player(server, "Alice");
        Path file = backupFile(world, alice.getUUID());
        Files.createDirectories(file.getParent());
        // Plain text in place of a backup makes reading fail.
        Files.writeString(file, "not a backup");

        assertFalse(BodyInventoryBackup.restoreIfPossible(alice));
        assertTrue(logged("[BACKUP_ERREUR_RESTAURATION] SERVER -> Alice"));
    }
}
