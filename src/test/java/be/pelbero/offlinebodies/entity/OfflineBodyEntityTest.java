package be.pelbero.offlinebodies.entity;

import be.pelbero.offlinebodies.TestHost;
import be.pelbero.offlinebodies.registry.ModItems;
import be.pelbero.offlinebodies.server.BodyInventoryBackup;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Optional;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** A body left by Alice, as Bob and Carol find it. */
class OfflineBodyEntityTest extends TestHost {
    /**
     * Filled anew before each test by aliceLogsOut, on the fresh server TestHost starts.
     */
    ServerPlayer alice;
    ServerPlayer bob;
    OfflineBodyEntity body;

    @BeforeEach
    void aliceLogsOut() {
        // Alice holds the joinWithItems set at 10.5 64 -3.25; her removal leaves the only body on
        // this server, so get(0) is hers, and Bob joins afterwards.
        alice = joinWithItems(server, "Alice");
        server.getPlayerList().remove(alice);
        body = bodies(server).get(0);
        bob = join(server, "Bob");
    }

    private ItemStack sling() {
        return new ItemStack(ModItems.CARRY_SLING.get());
    }

    @Test
    void theSlingCarriesTheBodyUntilItsCarrierDropsIt() throws Exception {
        // A sling click makes Bob the carrier, turns the body's gravity off and writes a carry log
        // line.
        click(bob, body, sling());
        assertEquals(Optional.of(bob.getUUID()), body.getCarrierUuid());
        assertTrue(body.isNoGravity() && logged("[PORTE] Bob -> Alice"));

        bob.moveTo(5.0D, 70.0D, 5.0D, 90.0F, 0.0F);
        server.tickServer();
        // Yaw 90 looks towards -X, so the body rides behind, at +X.
        assertEquals(5.55D, body.getX(), 1e-9);
        // The body sits 0.15 above Bob's feet, and z stays at 5 because at yaw 90 the whole 0.55
        // offset lies along X.
        assertEquals(70.15D, body.getY(), 1e-9);
        assertEquals(5.0D, body.getZ(), 1e-9);

        // A second player's sling click on a carried body leaves the carrier unchanged.
        click(join(server, "Carol"), body, sling());
        assertEquals(Optional.of(bob.getUUID()), body.getCarrierUuid());

        // While carried, the backup is rewritten every 40 ticks.
        BodyInventoryBackup.delete(server, alice.getUUID());
        // With the tick above, these 39 make 40 since the pick-up, so the rewrite must have
        // happened by now.
        for (int tick = 1; tick < 40; tick++) server.tickServer();
        assertTrue(BodyInventoryBackup.hasBackup(server, alice.getUUID()));

        // Bob's selected slot still holds the sling from the first click, and clicking with it
        // again puts the body down where he stands.
        click(bob, body, bob.getInventory().getSelected());
        assertFalse(body.isCarried() || body.isNoGravity());
        // The body lands on Bob's exact position, not at its carried offset.
        assertEquals(List.of(5.0D, 70.0D, 5.0D), List.of(body.getX(), body.getY(), body.getZ()));
        assertTrue(logged("[POSE] Bob -> Alice | dim=minecraft:overworld | x=5 y=70 z=5"));
    }

    @Test
    void aCarrierWhoLeavesReleasesTheBody() {
        click(bob, body, sling());
        // Bob logs out while carrying; one tick later the body must be free and fall again.
        server.getPlayerList().remove(bob);
        server.tickServer();
        assertFalse(body.isCarried() || body.isNoGravity());
    }

    @Test
    void theWandOpensTheBodysInventory() throws Exception {
        click(bob, body, ItemStack.EMPTY);
        assertEquals("message.offline_bodies.thief_wand_required", bob.lastMessage.getString());
        assertNull(bob.containerMenu);

        ItemStack wand = new ItemStack(ModItems.THIEF_WAND.get());
        // With the wand, a six-row chest menu, 54 slots for the 41 of a player inventory, opens on
        // the body's own container, and the wand loses one durability point.
        click(bob, body, wand);
        ChestMenu menu = (ChestMenu) bob.containerMenu;
        assertEquals(6, menu.getRowCount());
        assertSame(body.getBodyInventory(), menu.getContainer());
        assertEquals("Inventaire de Alice", bob.menuTitle.getString());
        assertEquals(1, wand.getDamageValue());
        assertTrue(logged("[FOUILLE] Bob -> Alice"));

        BodyInventoryBackup.delete(server, alice.getUUID());
        // Slot 3, with state id 0, is emptied through the menu; the backup must be written again
        // at once, with no tick in between.
        menu.setItem(3, 0, ItemStack.EMPTY);
        assertTrue(BodyInventoryBackup.hasBackup(server, alice.getUUID()));
    }

    @Test
    void aBodyGoesOnceItsOwnerIsOnlineAndLeavesTheBackup() throws Exception {
        CompoundTag saved = new CompoundTag();
        body.save(saved);
        // After a restart Alice joins holding an item, so the backup stays; then the body's chunk loads.
        MinecraftServer restarted = new MinecraftServer(world);
        ServerPlayer back = player(restarted, "Alice");
        back.getInventory().items.set(0, new ItemStack(Items.SHIELD));
        restarted.getPlayerList().placeNewPlayer(back);
        Path backup = backupFile(world, alice.getUUID());
        // The backup's bytes are kept to show the body's removal leaves the file as it was.
        byte[] before = Files.readAllBytes(backup);
        restarted.overworld().addFreshEntity(EntityType.create(saved, restarted.overworld()).orElseThrow());

        // A single tick with the owner online removes the body.
        restarted.tickServer();
        assertTrue(bodies(restarted).isEmpty());
        assertArrayEquals(before, Files.readAllBytes(backup));
    }

    @Test
    void aSavedBodyLoadsBackWithoutWritingABackup() {
        click(bob, body, sling());
        CompoundTag saved = new CompoundTag();
        body.save(saved);
        // Deleted after the save, so a backup found at the end could only come from loading.
        BodyInventoryBackup.delete(server, alice.getUUID());

        OfflineBodyEntity loaded = (OfflineBodyEntity) EntityType.create(saved, server.overworld()).orElseThrow();
        // The carrier id is saved too, since Bob picked the body up before the save.
        assertEquals(List.of(Optional.of(alice.getUUID()), "Alice", Optional.of(bob.getUUID())), List.of(loaded.getOwnerUuid(), loaded.getOwnerName(), loaded.getCarrierUuid()));
        GameProfile profile = loaded.getProfile();
        assertEquals(List.of(alice.getUUID(), "Alice"), List.of(profile.getId(), profile.getName()));
        assertEquals(List.of(new Property("textures", "skin-of-Alice", "signed-Alice")), List.copyOf(profile.getProperties().get("textures")));
        assertHoldsTheItems(loaded.getBodyInventory());
        assertFalse(BodyInventoryBackup.hasBackup(server, alice.getUUID()));
    }
}
