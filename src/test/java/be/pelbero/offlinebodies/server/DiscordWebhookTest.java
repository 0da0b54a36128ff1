/*
 * Checks which logged actions reach the Discord webhook, reading each request body from the
 * receiver's received queue: nothing goes out while disabled or with an unaccepted URL, then a
 * drop arrives as plain content and the next carry as an embed.
 */
package be.pelbero.offlinebodies.server;

import be.pelbero.offlinebodies.TestHost;
import be.pelbero.offlinebodies.entity.OfflineBodyEntity;
import be.pelbero.offlinebodies.registry.ModItems;

import java.util.concurrent.TimeUnit;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;
import standin.DiscordReceiver;

import static org.junit.jupiter.api.Assertions.*;

class DiscordWebhookTest extends TestHost {
    @Test
    void loggedActionsArePostedToTheDiscordWebhook() throws Exception {
        try (DiscordReceiver discord = new DiscordReceiver()) {
            // Disabled by default: the logout is not sent. Neither is an action with a foreign URL.
            BodyConfig.discordWebhook = "https://discord.com/api/webhooks/1/token";
            server.getPlayerList().remove(joinWithItems(server, "Alice"));
            OfflineBodyEntity body = bodies(server).get(0);
            ServerPlayer bob = join(server, "Bob");
            BodyConfig.discordEnabled = true;
            // Only the explicit :443 port differs from the earlier URL, and it is enough for the
            // carry to go unsent, so the first message polled is the drop.
            BodyConfig.discordWebhook = "https://discord.com:443/api/webhooks/1/token";
            click(bob, body, new ItemStack(ModItems.CARRY_SLING.get()));

            // discordapp.com is accepted as a host.
            BodyConfig.discordWebhook = "https://discordapp.com/api/webhooks/1/token";
            BodyConfig.discordEmbeds = false;
            bob.moveTo(2.0D, 65.0D, 3.0D, 0.0F, 0.0F);
            click(bob, body, bob.getInventory().getSelected());
            String text = discord.received.poll(10, TimeUnit.SECONDS);
            // Plain content puts label, author, player, dimension and coordinates on one line,
            // separated by bars.
            assertTrue(text.contains("\"content\":\"[Corps posé] Bob -> Alice | minecraft:overworld | x=2 y=65 z=3 | "), text);

            BodyConfig.discordEmbeds = true;
            // Clicking again picks the body back up, so the embed describes a carry, colour
            // 3447003, with dimension and position as inline fields.
            click(bob, body, bob.getInventory().getSelected());
            String embed = discord.received.poll(10, TimeUnit.SECONDS);
            assertTrue(embed.contains("\"title\":\"🧍 Portage\",\"description\":\"**Auteur :** Bob\\n**Joueur :** Alice\",\"color\":3447003,\"fields\":["
                    + "{\"name\":\"Dimension\",\"value\":\"minecraft:overworld\",\"inline\":true},{\"name\":\"Position\",\"value\":\"X: 2  Y: 65  Z: 3\""), embed);
        }
    }
}
