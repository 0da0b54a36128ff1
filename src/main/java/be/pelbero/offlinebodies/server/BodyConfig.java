/*
 * Loads the server settings into public static fields from a TOML file, creating the config folder
 * and any missing keys. loadOrCreate reads every key through value, which stores the field's
 * current value when the key is absent, then saves the file so those defaults appear in it. The
 * fields are plain mutable statics, so a value set from code stays until the next load replaces
 * it.
 */
package be.pelbero.offlinebodies.server;

import com.electronwill.nightconfig.core.file.FileConfig;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Server settings, read from config/offline_bodies-server.toml relative to the working directory.
 * Missing values are written back with their defaults.
 */
public final class BodyConfig {
    public static boolean logCarry = true;
    public static boolean logDrop = true;
    public static boolean logSearch = true;
    public static boolean logCreateAndRecover = true;
    public static boolean discordEnabled = false;
    public static String discordWebhook = "";
    public static boolean discordEmbeds = true;
    public static String discordUsername = "Offline Bodies";

    private BodyConfig() {}

    public static void loadOrCreate() {
        Path path = Path.of("config", "offline_bodies-server.toml");
        try {
            Files.createDirectories(path.getParent());
        } catch (IOException e) {
            System.err.println("[OfflineBodies] Impossible de creer le dossier config: " + e.getMessage());
            // When the folder can't be created, nothing is read and every field keeps its current
            // value.
            return;
        }
        // sync() makes save block until the file is written; try-with-resources closes the config
        // afterwards.
        try (FileConfig config = FileConfig.builder(path).sync().build()) {
            config.load();
            // Dotted keys nest, so logs.carry is written as carry = true inside a [logs] table.
            // Each default passed is the field's current value, so a key later removed from the
            // file is written back with whatever was last loaded.
            logCarry = value(config, "logs.carry", logCarry);
            logDrop = value(config, "logs.drop", logDrop);
            logSearch = value(config, "logs.search", logSearch);
            logCreateAndRecover = value(config, "logs.createAndRecover", logCreateAndRecover);
            discordEnabled = value(config, "discord.enabled", discordEnabled);
            discordWebhook = value(config, "discord.webhook", discordWebhook);
            discordEmbeds = value(config, "discord.embeds", discordEmbeds);
            discordUsername = value(config, "discord.username", discordUsername);
            config.save();
        }
    }

    /** The value in the file, or the default, which is then written to the file. */
    private static <T> T value(FileConfig config, String key, T defaultValue) {
        // get casts without checking, so a key of the wrong type, such as a string where a boolean
        // belongs, fails with a ClassCastException at the field assignment.
        if (!config.contains(key)) config.set(key, defaultValue);
        return config.get(key);
    }
}
