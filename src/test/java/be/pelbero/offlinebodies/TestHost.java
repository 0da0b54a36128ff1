package be.pelbero.offlinebodies;

import be.pelbero.offlinebodies.client.OfflineBodiesClient;
import be.pelbero.offlinebodies.entity.OfflineBodyEntity;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The shared fixture: the mod loaded by the host's bootstrap, and the host's part for players. Server
 * tests extend it: the mod is loaded once for a dedicated server, and each test has a new server.
 */
public abstract class TestHost {
    public static final Path LOG = Path.of("logs", "offline_bodies.log");

    @TempDir
    protected Path world;
    protected MinecraftServer server;

    @BeforeAll
    static void loadOnADedicatedServer() throws Exception {
        load(Dist.DEDICATED_SERVER);
    }

    @BeforeEach
    void startServer() {
        server = new MinecraftServer(world);
    }

    /** Loads the mod as the host does, from a fresh config and log. */
    public static ModLoader load(Dist dist) throws Exception {
        Files.deleteIfExists(Path.of("config", "offline_bodies-server.toml"));
        Files.deleteIfExists(LOG);
        return ModLoader.load(dist, OfflineBodiesMod.class, OfflineBodiesClient.class);
    }

    /** A player whose id follows from the name, so that the same player can join another server. */
    public static ServerPlayer player(MinecraftServer server, String name) {
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(name.getBytes()), name);
        profile.getProperties().put("textures", new Property("textures", "skin-of-" + name, "signed-" + name));
        return new ServerPlayer(server, server.overworld(), profile);
    }

    public static ServerPlayer join(MinecraftServer server, String name) {
        ServerPlayer player = player(server, name);
        server.getPlayerList().placeNewPlayer(player);
        return player;
    }

    /** Joins with diamonds in main slot 3, a helmet in armor slot 3 and a shield, and walks to 10.5 64 -3.25. */
    public static ServerPlayer joinWithItems(MinecraftServer server, String name) {
        ServerPlayer player = join(server, name);
        player.getInventory().items.set(3, new ItemStack(Items.DIAMOND, 5));
        player.getInventory().armor.set(3, new ItemStack(Items.IRON_HELMET));
        player.getInventory().offhand.set(0, new ItemStack(Items.SHIELD));
        player.moveTo(10.5D, 64.0D, -3.25D, 90.0F, 10.0F);
        return player;
    }

    /** The items of joinWithItems in a body: main slots first, then armor (36-39), then the offhand (40). */
    public static void assertHoldsTheItems(Container body) {
        assertEquals(5, body.getItem(3).getCount());
        assertTrue(body.getItem(3).is(Items.DIAMOND) && body.getItem(39).is(Items.IRON_HELMET) && body.getItem(40).is(Items.SHIELD));
    }

    public static void assertHoldsTheItems(Inventory player) {
        assertEquals(5, player.items.get(3).getCount());
        assertTrue(player.items.get(3).is(Items.DIAMOND) && player.armor.get(3).is(Items.IRON_HELMET) && player.offhand.get(0).is(Items.SHIELD));
    }

    /** A right-click on the entity with the stack in the main hand. */
    public static void click(ServerPlayer player, Entity entity, ItemStack held) {
        player.getInventory().items.set(player.getInventory().selected, held);
        entity.interact(player, InteractionHand.MAIN_HAND);
    }

    public static List<OfflineBodyEntity> bodies(MinecraftServer server) {
        List<OfflineBodyEntity> bodies = new ArrayList<>();
        for (ServerLevel level : server.getAllLevels()) {
            level.getAllEntities().forEach(e -> {
                if (e instanceof OfflineBodyEntity body) bodies.add(body);
            });
        }
        return bodies;
    }

    public static Path backupFile(Path world, UUID owner) {
        return world.resolve("offline_bodies_backups").resolve(owner + ".dat");
    }

    public static List<String> logLines() throws IOException {
        return Files.exists(LOG) ? Files.readAllLines(LOG) : List.of();
    }

    public static boolean logged(String fragment) throws IOException {
        return logLines().stream().anyMatch(line -> line.contains(fragment));
    }
}
