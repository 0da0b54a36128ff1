/*
 * Turns each logged action into a JSON payload for a Discord webhook, as either a plain text
 * message or an embed depending on config. The URL is checked and the request is built on the
 * calling thread; only the network send happens on a background task. Failures only print to
 * stderr. label and emoji map action names to display text and icons, and the embed switch maps
 * them to a colour.
 */
package be.pelbero.offlinebodies.server;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

/**
 * Envoi Discord via webhook.
 * Non bloquant : appelé dans CompletableFuture.runAsync.
 */
public final class DiscordWebhook {
    /**
     * One client is shared by every send.
     */
    private static final HttpClient HTTP = HttpClient.newHttpClient();

    private DiscordWebhook() {}

    public static void send(String action, String actor, String target, Level level, BlockPos pos, LocalDateTime time) {
        // The enabled flag, a non-blank URL and a recognised webhook prefix must all hold or
        // nothing is sent; a wrong prefix is reported on stderr at every call.
        if (!BodyConfig.discordEnabled) return;
        if (BodyConfig.discordWebhook == null || BodyConfig.discordWebhook.isBlank()) return;
        if (!BodyConfig.discordWebhook.startsWith("https://discord.com/api/webhooks/")
                && !BodyConfig.discordWebhook.startsWith("https://discordapp.com/api/webhooks/")) {
            System.err.println("[OfflineBodies] Webhook Discord invalide dans config/offline_bodies-server.toml");
            return;
        }

        // The payload is built before the async task, so it captures config and position as they
        // are at call time.
        String payload = BodyConfig.discordEmbeds ? buildEmbedPayload(action, actor, target, level.dimension(), pos, time)
                : buildTextPayload(action, actor, target, level.dimension(), pos, time);

        HttpRequest request = HttpRequest.newBuilder(URI.create(BodyConfig.discordWebhook))
                .header("Content-Type", "application/json; charset=utf-8")
                .POST(HttpRequest.BodyPublishers.ofString(payload))
                .build();

        // runAsync without an executor uses the common fork-join pool, and nothing waits on the
        // returned future, so the caller never sees a slow or failed post.
        CompletableFuture.runAsync(() -> {
            try {
                HttpResponse<String> response = HTTP.send(request, HttpResponse.BodyHandlers.ofString());
                // Any status outside 200-299 is printed together with the response body.
                if (response.statusCode() < 200 || response.statusCode() >= 300) {
                    System.err.println("[OfflineBodies] Discord webhook HTTP " + response.statusCode() + ": " + response.body());
                }
            } catch (Exception e) {
                System.err.println("[OfflineBodies] Envoi Discord impossible: " + e.getMessage());
            }
        });
    }

    private static String buildTextPayload(String action, String actor, String target, ResourceKey<Level> dim, BlockPos pos, LocalDateTime time) {
        // Example: action "porte" becomes "[Portage] SERVER -> <player> | minecraft:overworld |
        // x=1 y=64 z=2 | <dd/MM/yyyy HH:mm:ss>", and the whole line goes through json before being
        // placed in content.
        String content = "[%s] %s -> %s | %s | x=%d y=%d z=%d | %s".formatted(label(action), actor, target, dim.location(), pos.getX(), pos.getY(), pos.getZ(), time.format(DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm:ss")));
        return "{\"username\":\"" + json(BodyConfig.discordUsername) + "\",\"content\":\"" + json(content) + "\"}";
    }

    private static String buildEmbedPayload(String action, String actor, String target, ResourceKey<Level> dim, BlockPos pos, LocalDateTime time) {
        String title = emoji(action) + " " + label(action);
        // Actor and target are not escaped here; the whole description passes through json when
        // the payload is assembled.
        String description = "**Auteur :** " + actor + "\n**Joueur :** " + target;
        String position = "X: " + pos.getX() + "  Y: " + pos.getY() + "  Z: " + pos.getZ();
        String date = time.format(DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm:ss"));
        // Colours go into the JSON as decimal integers, so 0xE67E22 appears as 15105570.
        int color = switch (action.toUpperCase(Locale.ROOT)) {
            case "FOUILLE" -> 0xE67E22; // orange
            case "PORTE" -> 0x3498DB;   // bleu
            case "POSE" -> 0x57F287;    // vert
            case "DECONNEXION_CORPS_CREE" -> 0x95A5A6; // gris
            case "RECONNEXION_CORPS_REPRIS", "RECONNEXION_CORPS_REPRIS_POSITION_CORPS", "BACKUP_RESTAURE_APRES_REBOOT" -> 0x2ECC71; // vert
            default -> 0x5865F2;        // bleu discord
        };

        return "{\"username\":\"" + json(BodyConfig.discordUsername) + "\",\"embeds\":[{" +
                "\"title\":\"" + json(title) + "\"," +
                "\"description\":\"" + json(description) + "\"," +
                "\"color\":" + color + "," +
                "\"fields\":[" +
                "{\"name\":\"Dimension\",\"value\":\"" + json(dim.location().toString()) + "\",\"inline\":true}," +
                "{\"name\":\"Position\",\"value\":\"" + json(position) + "\",\"inline\":true}," +
                "{\"name\":\"Heure\",\"value\":\"" + json(date) + "\",\"inline\":false}" +
                "]}]}";
    }

    /**
     * An unknown action falls back to the raw action string, and emoji falls back to a memo icon,
     * so new action names still produce a readable message.
     */
    private static String label(String action) {
        return switch (action.toUpperCase(Locale.ROOT)) {
            case "FOUILLE" -> "Fouille inventaire";
            case "PORTE" -> "Portage";
            case "POSE" -> "Corps posé";
            case "DECONNEXION_CORPS_CREE" -> "Corps créé à la déconnexion";
            case "RECONNEXION_CORPS_REPRIS" -> "Corps récupéré à la reconnexion";
            case "RECONNEXION_CORPS_REPRIS_POSITION_CORPS" -> "Reconnexion à la position du corps";
            case "BACKUP_RESTAURE_APRES_REBOOT" -> "Inventaire restauré après reboot";
            default -> action;
        };
    }

    private static String emoji(String action) {
        return switch (action.toUpperCase(Locale.ROOT)) {
            case "FOUILLE" -> "📦";
            case "PORTE" -> "🧍";
            case "POSE" -> "📍";
            case "DECONNEXION_CORPS_CREE" -> "💤";
            case "RECONNEXION_CORPS_REPRIS", "RECONNEXION_CORPS_REPRIS_POSITION_CORPS" -> "✅";
            case "BACKUP_RESTAURE_APRES_REBOOT" -> "🛡️";
            default -> "📝";
        };
    }

    /**
     * Backslashes are escaped first, so the backslashes added for quotes and newlines are not
     * doubled: a"b becomes a\"b. Carriage returns are removed, and null becomes an empty string.
     */
    private static String json(String value) {
        if (value == null) return "";
        return value.replace("\\", "\\\\")
                .replace("\"", "\\\"")
                .replace("\n", "\\n")
                .replace("\r", "");
    }
}
