/*
 * Keeps one compressed NBT file per owner UUID under the world folder, so a body's inventory and
 * position survive a server restart. BodyEvents calls saveFromBody when a body is created,
 * restoreIfPossible when a player logs in with no loaded body, and delete once a live body has
 * been used. Each file stores the owner, dimension, coordinates, rotation and save time. It also
 * stores every non-empty slot tagged with its index.
 */
package be.pelbero.offlinebodies.server;

import be.pelbero.offlinebodies.entity.OfflineBodyEntity;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.LevelResource;

// ============================================================
// Backup disque : sécurité contre le reboot serveur
// ============================================================

/**
 * Backup disque de sécurité : si le serveur est coupé alors que le joueur est déconnecté,
 * l'inventaire de son corps peut être restauré à sa reconnexion.
 */
public final class BodyInventoryBackup {
    private BodyInventoryBackup() {
    }

    private static Path backupDir(MinecraftServer server) {
        // Resolves to the world root's offline_bodies_backups folder; backupFile appends the UUID
        // plus .dat, so each player has one file and each save replaces the previous one.
        return server.getWorldPath(LevelResource.ROOT).resolve("offline_bodies_backups");
    }

    private static Path backupFile(MinecraftServer server, UUID uuid) {
        return backupDir(server).resolve(uuid.toString() + ".dat");
    }

    public static void saveFromBody(OfflineBodyEntity body) {
        if (!(body.level() instanceof ServerLevel level)) return;
        Optional<UUID> owner = body.getOwnerUuid();
        // A body without an owner gets no backup, since the file name is built from the owner
        // UUID.
        if (owner.isEmpty()) return;

        save(level, owner.get(), body.getOwnerName(), body.getBodyInventory(), body.getX(), body.getY(), body.getZ(), body.getYRot(), body.getXRot());
    }

    public static void save(ServerLevel level, UUID ownerUuid, String ownerName, SimpleContainer inventory, double x, double y, double z, float yaw, float pitch) {
        try {
            // The folder is created on every save, so the first save on a fresh world also works.
            Files.createDirectories(backupDir(level.getServer()));

            CompoundTag tag = new CompoundTag();
            tag.putUUID("OwnerUuid", ownerUuid);
            // putString cannot take null, so a missing name is stored as a fixed fallback.
            tag.putString("OwnerName", ownerName == null ? "Offline Player" : ownerName);
            tag.putString("Dimension", level.dimension().location().toString());
            tag.putDouble("X", x);
            tag.putDouble("Y", y);
            tag.putDouble("Z", z);
            tag.putFloat("Yaw", yaw);
            tag.putFloat("Pitch", pitch);
            tag.putLong("SavedAt", System.currentTimeMillis());

            ListTag list = new ListTag();
            for (int i = 0; i < inventory.getContainerSize(); i++) {
                ItemStack stack = inventory.getItem(i);
                // Empty slots are skipped; on restore, any slot with no entry stays empty.
                if (stack.isEmpty()) continue;
                CompoundTag entry = new CompoundTag();
                // The index is cast to a byte, and restoreInventory reads it back with & 255, so
                // indices 0 to 255 round-trip: slot 200 is stored as -56 and read back as 200.
                entry.putByte("Slot", (byte) i);
                list.add(stack.save(level.registryAccess(), entry));
            }
            tag.put("BodyInventory", list);

            NbtIo.writeCompressed(tag, backupFile(level.getServer(), ownerUuid));
        } catch (Exception e) {
            BodyLogger.log(level, "BACKUP_ERREUR_SAUVEGARDE", "SERVER", ownerName == null ? ownerUuid.toString() : ownerName, null);
        }
    }

    public static boolean hasBackup(MinecraftServer server, UUID uuid) {
        // Only checks that the file exists; it does not read or validate it.
        return Files.exists(backupFile(server, uuid));
    }

    public static boolean restoreIfPossible(ServerPlayer player) {
        Path file = backupFile(player.server, player.getUUID());
        if (!Files.exists(file)) return false;

        try {
            // The file is read before the emptiness check, so an unreadable file is logged as a
            // restore error even when the player's inventory is not empty.
            CompoundTag tag = NbtIo.readCompressed(file, NbtAccounter.unlimitedHeap());
            if (!isInventoryEmpty(player.getInventory())) {
                BodyLogger.log(player.serverLevel(), "BACKUP_IGNORE_INVENTAIRE_JOUEUR_NON_VIDE", "SERVER", player.getGameProfile().getName(), player.blockPosition());
                // Returning here leaves the file on disk, so the backup can still apply at a later
                // login with an empty inventory.
                return false;
            }

            // The file is deleted only after the inventory and teleport succeed; an exception leaves
            // it for the next login.
            restoreInventory(player, tag.getList("BodyInventory", Tag.TAG_COMPOUND));
            teleportToBackupPosition(player, tag);
            player.inventoryMenu.broadcastChanges();
            delete(player.server, player.getUUID());
            BodyLogger.log(player.serverLevel(), "BACKUP_RESTAURE_APRES_REBOOT", "SERVER", player.getGameProfile().getName(), player.blockPosition());
            return true;
        } catch (Exception e) {
            BodyLogger.log(player.serverLevel(), "BACKUP_ERREUR_RESTAURATION", "SERVER", player.getGameProfile().getName(), player.blockPosition());
            return false;
        }
    }

    /**
     * Rebuilds the inventory through a 54-slot staging container, then copies it in order into the
     * main items, then armor, then offhand. With vanilla sizes of 36, 4 and 1, slots 0-35 fill the
     * main grid, 36-39 the armor and 40 the offhand, and staged slots 41-53 are never read.
     */
    private static void restoreInventory(ServerPlayer player, ListTag list) {
        Inventory inv = player.getInventory();
        inv.clearContent();
        SimpleContainer temp = new SimpleContainer(54);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag entry = list.getCompound(i);
            int slot = entry.getByte("Slot") & 255;
            // Entries with an index of 54 or more are dropped. A stack that fails to parse becomes
            // empty instead of aborting the restore.
            if (slot >= 0 && slot < temp.getContainerSize()) {
                temp.setItem(slot, ItemStack.parse(player.registryAccess(), entry).orElse(ItemStack.EMPTY));
            }
        }

        int slot = 0;
        // copy gives the player stacks of its own, separate from the staging container.
        for (int i = 0; i < inv.items.size(); i++) inv.items.set(i, temp.getItem(slot++).copy());
        for (int i = 0; i < inv.armor.size(); i++) inv.armor.set(i, temp.getItem(slot++).copy());
        for (int i = 0; i < inv.offhand.size(); i++) inv.offhand.set(i, temp.getItem(slot++).copy());
    }

    private static void teleportToBackupPosition(ServerPlayer player, CompoundTag tag) {
        // On utilise la dimension enregistrée dans la backup disque,
        // le joueur pouvant avoir été déconnecté dans une autre dimension.
        String dim = tag.getString("Dimension");
        ServerLevel level = player.serverLevel();
        // If the dimension is blank or names no loaded level, the player is teleported within
        // their current level. An invalid name throws here, and restoreIfPossible catches it.
        if (!dim.isBlank()) {
            ResourceKey<Level> key = ResourceKey.create(Registries.DIMENSION, ResourceLocation.parse(dim));
            ServerLevel target = player.server.getLevel(key);
            if (target != null) level = target;
        }
        player.teleportTo(level, tag.getDouble("X"), tag.getDouble("Y"), tag.getDouble("Z"), tag.getFloat("Yaw"), tag.getFloat("Pitch"));
    }

    public static void delete(MinecraftServer server, UUID uuid) {
        // deleteIfExists makes a missing file a no-op, and other I/O errors are swallowed, so
        // callers never fail here.
        try { Files.deleteIfExists(backupFile(server, uuid)); } catch (IOException ignored) {}
    }

    /**
     * Returns false at the first non-empty stack in the main, armor or offhand list.
     */
    private static boolean isInventoryEmpty(Inventory inv) {
        for (ItemStack stack : inv.items) if (!stack.isEmpty()) return false;
        for (ItemStack stack : inv.armor) if (!stack.isEmpty()) return false;
        for (ItemStack stack : inv.offhand) if (!stack.isEmpty()) return false;
        return true;
    }
}
