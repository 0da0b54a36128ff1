/*
 * Checks the log file line by line: a logout adds one timestamped line, a carry adds none once
 * logCarry is off, and an error action is written even with logCreateAndRecover off.
 */
package be.pelbero.offlinebodies.server;

import be.pelbero.offlinebodies.TestHost;
import be.pelbero.offlinebodies.registry.ModItems;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class BodyLoggerTest extends TestHost {
    @Test
    void eachActionWritesOneLineUnlessItsToggleIsOff() throws Exception {
        ServerPlayer alice = joinWithItems(server, "Alice");
        int before = logLines().size();
        server.getPlayerList().remove(alice);
        List<String> lines = logLines();
        assertEquals(before + 1, lines.size());
        // Coordinates are floored to blocks: 10.5 gives 10 and -3.25 gives -4; the line itself is
        // the failure message.
        assertTrue(lines.get(before).matches("\\[[-0-9T:.]+] \\[DECONNEXION_CORPS_CREE] SERVER -> Alice \\| dim=minecraft:overworld \\| x=10 y=64 z=-4"), lines.get(before));

        BodyConfig.logCarry = false;
        click(join(server, "Bob"), bodies(server).get(0), new ItemStack(ModItems.CARRY_SLING.get()));
        assertEquals(before + 1, logLines().size());

        // Error actions have no toggle.
        BodyConfig.logCreateAndRecover = false;
        // With null as the last argument the line shows position 0 0 0.
        BodyLogger.log(server.overworld(), "BACKUP_ERREUR_SAUVEGARDE", "SERVER", "Alice", null);
        assertTrue(logLines().get(before + 1).endsWith("[BACKUP_ERREUR_SAUVEGARDE] SERVER -> Alice | dim=minecraft:overworld | x=0 y=0 z=0"));
    }
}
