/*
 * Writes one line per action to logs/offline_bodies.log, then hands the same event to
 * DiscordWebhook. Config toggles filter the actions first. The file write and the webhook call are
 * independent, so a failed write still sends the message.
 */
package be.pelbero.offlinebodies.server;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

// ============================================================
// Logs fichier + Discord
// ============================================================

/**
 * Logger centralisé : écrit le log fichier puis appelle le webhook Discord.
 * Les réglages de Discord sont dans config/offline_bodies-server.toml.
 */
public class BodyLogger {
    public static void log(Level level, String action, String actor, String target, BlockPos pos) {
        if (level.isClientSide) return;
        if (!shouldLog(action)) return;
        LocalDateTime now = LocalDateTime.now();
        // A null position, as passed by the backup save error, is written as 0, 0, 0.
        BlockPos safePos = pos == null ? BlockPos.ZERO : pos;
        // Produces for example "[<ISO time>] [POSE] SERVER -> <player> | dim=minecraft:overworld |
        // x=10 y=64 z=-5", followed by the platform line separator.
        String line = "[%s] [%s] %s -> %s | dim=%s | x=%d y=%d z=%d%n".formatted(
                now.format(DateTimeFormatter.ISO_LOCAL_DATE_TIME), action, actor, target, level.dimension().location(), safePos.getX(), safePos.getY(), safePos.getZ());
        try {
            // The path is relative to the server's working directory, not to the world folder.
            Path dir = Path.of("logs");
            Files.createDirectories(dir);
            Files.writeString(dir.resolve("offline_bodies.log"), line, StandardCharsets.UTF_8, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        } catch (IOException e) {
            System.err.println("[OfflineBodies] Impossible d'ecrire le log fichier: " + e.getMessage());
        }
        DiscordWebhook.send(action, actor, target, level, safePos, now);
    }

    /**
     * Matching ignores case. Four config flags gate the carry, drop, search and create/recover
     * actions; every other action, including backup errors and ignored backups, is always logged.
     */
    private static boolean shouldLog(String action) {
        return switch (action.toUpperCase(Locale.ROOT)) {
            case "PORTE" -> BodyConfig.logCarry;
            case "POSE" -> BodyConfig.logDrop;
            case "FOUILLE" -> BodyConfig.logSearch;
            case "DECONNEXION_CORPS_CREE", "RECONNEXION_CORPS_REPRIS", "RECONNEXION_CORPS_REPRIS_POSITION_CORPS", "BACKUP_RESTAURE_APRES_REBOOT" -> BodyConfig.logCreateAndRecover;
            default -> true;
        };
    }
}
