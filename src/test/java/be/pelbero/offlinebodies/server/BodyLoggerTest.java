package be.pelbero.offlinebodies.server;

import be.pelbero.offlinebodies.TestHost;
import be.pelbero.offlinebodies.registry.ModItems;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class BodyLoggerTest {
    @TempDir
    Path world;

    @BeforeAll
    static void load() throws Exception {
        TestHost.load(Dist.DEDICATED_SERVER);
    }

    @Test
    void eachActionWritesOneLineUnlessItsToggleIsOff() throws Exception {
        MinecraftServer server = new MinecraftServer(world);
        ServerPlayer alice = TestHost.joinWithItems(server, "Alice");
        int before = TestHost.logLines().size();
        server.getPlayerList().remove(alice);
        List<String> lines = TestHost.logLines();
        assertEquals(before + 1, lines.size());
        assertTrue(lines.get(before).matches("\\[[-0-9T:.]+] \\[DECONNEXION_CORPS_CREE] SERVER -> Alice \\| dim=minecraft:overworld \\| x=10 y=64 z=-4"), lines.get(before));

        BodyConfig.logCarry = false;
        ServerPlayer bob = TestHost.join(server, "Bob");
        TestHost.click(bob, TestHost.bodies(server).get(0), new ItemStack(ModItems.CARRY_SLING.get()));
        assertEquals(before + 1, TestHost.logLines().size());

        // Error actions have no toggle.
        BodyConfig.logCreateAndRecover = false;
        BodyLogger.log(server.overworld(), "BACKUP_ERREUR_SAUVEGARDE", "SERVER", "Alice", null);
        assertTrue(TestHost.logLines().get(before + 1).endsWith("[BACKUP_ERREUR_SAUVEGARDE] SERVER -> Alice | dim=minecraft:overworld | x=0 y=0 z=0"));
    }
}
