// The host's part for trying the mod: one single-player game through the stand-ins in stubs/.
package standin;

import be.pelbero.offlinebodies.OfflineBodiesMod;
import be.pelbero.offlinebodies.client.OfflineBodiesClient;
import be.pelbero.offlinebodies.entity.OfflineBodyEntity;
import be.pelbero.offlinebodies.registry.ModEntities;
import be.pelbero.offlinebodies.registry.ModItems;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;
import java.util.stream.IntStream;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;

/** Alice leaves; Bob finds her body, searches it, carries it and drops it; Alice comes back. */
public final class ExampleGame {
    public static void main(String[] args) throws Exception {
        Path log = Path.of("logs", "offline_bodies.log");
        long earlierLines = Files.exists(log) ? Files.readAllLines(log).size() : 0;
        ModLoader loader = ModLoader.load(Dist.CLIENT, OfflineBodiesMod.class, OfflineBodiesClient.class);
        MinecraftServer server = new MinecraftServer(Path.of("target", "example-world"));

        ServerPlayer alice = join(server, "Alice");
        alice.getInventory().items.set(0, new ItemStack(Items.DIAMOND, 12));
        alice.getInventory().armor.set(3, new ItemStack(Items.IRON_HELMET));
        alice.getInventory().offhand.set(0, new ItemStack(Items.SHIELD));
        alice.moveTo(10.5D, 64.0D, -3.5D, 0.0F, 0.0F);
        server.getPlayerList().remove(alice);
        OfflineBodyEntity body = (OfflineBodyEntity) server.overworld().getAllEntities().iterator().next();
        SimpleContainer slots = body.getBodyInventory();
        System.out.println("Alice leaves: body of " + body.getOwnerName() + " at " + position(body) + ", slots "
                + IntStream.range(0, 54).filter(i -> !slots.getItem(i).isEmpty()).mapToObj(i -> i + "=" + describe(slots.getItem(i))).toList()
                + ", drawn with " + loader.renderers.createRenderer(ModEntities.OFFLINE_BODY.get()).getTextureLocation(body));

        ServerPlayer bob = join(server, "Bob");
        rightClick(bob, body, ItemStack.EMPTY);
        System.out.println("Bob clicks it empty-handed: " + bob.lastMessage.getString());
        rightClick(bob, body, new ItemStack(ModItems.THIEF_WAND.get()));
        System.out.println("With the thief wand: menu \"" + bob.menuTitle.getString() + "\", wand damage " + bob.getInventory().getSelected().getDamageValue());
        rightClick(bob, body, new ItemStack(ModItems.CARRY_SLING.get()));
        for (int step = 1; step <= 3; step++) {
            bob.moveTo(10.5D, 64.0D, -3.5D - step, 180.0F, 0.0F);
            server.tickServer();
            System.out.println("With the sling, Bob walks to " + position(bob) + ": body at " + position(body));
        }
        rightClick(bob, body, bob.getInventory().getSelected());
        System.out.println("A second click drops it at " + position(body) + ", carried " + body.isCarried());

        alice = join(server, "Alice");
        System.out.println("Alice joins again at " + position(alice) + " with " + describe(alice.getInventory().items.get(0)) + ", "
                + describe(alice.getInventory().armor.get(3)) + ", " + describe(alice.getInventory().offhand.get(0)));
        System.out.println("New lines in " + log + ":");
        Files.readAllLines(log).stream().skip(earlierLines).forEach(line -> System.out.println("  " + line));
    }

    private static ServerPlayer join(MinecraftServer server, String name) {
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(name.getBytes()), name);
        profile.getProperties().put("textures", new Property("textures", "skin-of-" + name, null));
        ServerPlayer player = new ServerPlayer(server, server.overworld(), profile);
        server.getPlayerList().placeNewPlayer(player);
        return player;
    }

    private static void rightClick(ServerPlayer player, Entity entity, ItemStack held) {
        player.getInventory().items.set(player.getInventory().selected, held);
        entity.interact(player, InteractionHand.MAIN_HAND);
    }

    private static String position(Entity entity) {
        return "%s %.2f %.2f %.2f".formatted(entity.level().dimension().location(), entity.getX(), entity.getY(), entity.getZ());
    }

    private static String describe(ItemStack stack) {
        return stack.getCount() + " " + BuiltInRegistries.ITEM.getKey(stack.getItem());
    }
}
