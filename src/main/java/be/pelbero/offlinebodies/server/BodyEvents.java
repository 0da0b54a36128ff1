/*
 * Swaps a player for an offline body entity at logout, and back again at login. On logout it
 * discards the player's loaded bodies, spawns a new one at the player's position, writes its disk
 * backup and empties the player's inventory. On login it restores position and inventory from the
 * first loaded body found, or from the disk backup if none is loaded. It then discards every body
 * it found.
 */
package be.pelbero.offlinebodies.server;

import be.pelbero.offlinebodies.entity.OfflineBodyEntity;
import be.pelbero.offlinebodies.registry.ModEntities;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

// ============================================================
// Événements joueurs : création/restauration de corps
// ============================================================

public class BodyEvents {
    @SubscribeEvent
    public void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        ServerLevel level = player.serverLevel();
        // Old bodies are discarded without restoring anything, so only the new body stays loaded
        // for this owner; bodies in unloaded chunks are not reached by the scan.
        removeLoadedBodies(player, false);
        OfflineBodyEntity body = ModEntities.OFFLINE_BODY.get().create(level);
        if (body == null) return;
        body.setupFromPlayer(player);
        body.moveTo(player.getX(), player.getY(), player.getZ(), player.getYRot(), player.getXRot());
        level.addFreshEntity(body);
        // The backup reads owner, level and position from the body, so it must come after
        // setupFromPlayer, moveTo and addFreshEntity.
        BodyInventoryBackup.saveFromBody(body);
        // The player logs back in with an empty inventory, which is the condition
        // restoreIfPossible requires before applying a disk backup.
        player.getInventory().clearContent();
        player.inventoryMenu.broadcastChanges();
        BodyLogger.log(level, "DECONNEXION_CORPS_CREE", "SERVER", player.getGameProfile().getName(), player.blockPosition());
    }

    @SubscribeEvent
    public void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        removeLoadedBodies(player, true);
    }

    /**
     * Collects every loaded body, across all levels, whose owner UUID equals the player's.
     * Example: on login with two matching bodies, the first one gives back position and inventory,
     * and both are discarded.
     */
    private void removeLoadedBodies(ServerPlayer player, boolean restoreInventory) {
        OfflineBodyEntity bodyToRestore = null;

        List<OfflineBodyEntity> bodiesToRemove = new ArrayList<>();
        for (ServerLevel level : player.server.getAllLevels()) {
            level.getAllEntities().forEach(e -> {
                if (e instanceof OfflineBodyEntity body && body.getOwnerUuid().isPresent() && body.getOwnerUuid().get().equals(player.getUUID())) {
                    bodiesToRemove.add(body);
                }
            });
        }

        if (restoreInventory && !bodiesToRemove.isEmpty()) {
            bodyToRestore = bodiesToRemove.get(0);

            // On renvoie le joueur exactement là où se trouve le corps.
            if (bodyToRestore.level() instanceof ServerLevel bodyLevel) {
                player.teleportTo(bodyLevel, bodyToRestore.getX(), bodyToRestore.getY(), bodyToRestore.getZ(), bodyToRestore.getYRot(), bodyToRestore.getXRot());
            }

            // On reprend l'inventaire stocké sur le corps, puis on supprime la backup disque.
            bodyToRestore.applyToPlayerInventory(player.getInventory());
            player.inventoryMenu.broadcastChanges();
            // The disk copy is dropped because the live body has just supplied the inventory; if
            // kept, it could be applied again at a later login where no body is loaded.
            BodyInventoryBackup.delete(player.server, player.getUUID());
            BodyLogger.log(bodyToRestore.level(), "RECONNEXION_CORPS_REPRIS_POSITION_CORPS", "SERVER", player.getGameProfile().getName(), bodyToRestore.blockPosition());
        } else if (restoreInventory) {
            // Cas de sécurité : si aucun corps n'est chargé, on peut restaurer une backup disque.
            // Si le joueur a déjà de l'inventaire, BodyInventoryBackup refusera simplement de restaurer.
            BodyInventoryBackup.restoreIfPossible(player);
        }

        // Discarding runs after any restore, so the first body still holds its inventory when
        // applyToPlayerInventory reads it.
        for (OfflineBodyEntity body : bodiesToRemove) {
            body.clearInventoryWithoutBackup();
            body.discard();
        }
    }
}
