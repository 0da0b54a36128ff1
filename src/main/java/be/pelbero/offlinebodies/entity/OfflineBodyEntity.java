/*
 * Represents a logged-out player's body as a stationary, non-despawning mob holding a 54-slot copy
 * of that player's inventory and skin. On the server, setupFromPlayer fills in the owner, skin and
 * inventory. Other players search the body with the thief wand or move it with the carry sling,
 * and tick deletes it once the owner is online again. Owner, skin and carrier live in synced
 * entity data, so clients can rebuild the profile for rendering. Inventory changes reach
 * BodyInventoryBackup through a container listener, which suppressInventoryBackup mutes during
 * bulk copies, clears and loads.
 */
package be.pelbero.offlinebodies.entity;

import be.pelbero.offlinebodies.registry.ModItems;
import be.pelbero.offlinebodies.server.BodyInventoryBackup;
import be.pelbero.offlinebodies.server.BodyLogger;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import java.util.Collection;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class OfflineBodyEntity extends Mob {
    /**
     * Synced to clients and written to NBT. Empty means the body was never set up from a player,
     * which disables listener backups and makes getProfile return null.
     */
    private static final EntityDataAccessor<Optional<UUID>> OWNER_UUID = SynchedEntityData.defineId(OfflineBodyEntity.class, EntityDataSerializers.OPTIONAL_UUID);
    private static final EntityDataAccessor<String> OWNER_NAME = SynchedEntityData.defineId(OfflineBodyEntity.class, EntityDataSerializers.STRING);
    /**
     * A blank string stands for an absent skin value or signature; getProfile turns a blank
     * signature back into null.
     */
    private static final EntityDataAccessor<String> SKIN_VALUE = SynchedEntityData.defineId(OfflineBodyEntity.class, EntityDataSerializers.STRING);
    private static final EntityDataAccessor<String> SKIN_SIGNATURE = SynchedEntityData.defineId(OfflineBodyEntity.class, EntityDataSerializers.STRING);
    // UUID du joueur qui porte le corps.
    private static final EntityDataAccessor<Optional<UUID>> CARRIER_UUID = SynchedEntityData.defineId(OfflineBodyEntity.class, EntityDataSerializers.OPTIONAL_UUID);

    /**
     * Six rows of nine, matching the ChestMenu.sixRows menu used for searching. Slots hold the
     * main inventory first, then armor, then offhand.
     */
    private final SimpleContainer inventory = new SimpleContainer(54);
    /**
     * Set only by setupFromPlayer on the server and reset to null on load. Clients and reloaded
     * bodies get a profile that getProfile rebuilds from synced data.
     */
    private GameProfile profile;
    // Permet de copier/effacer l'inventaire sans déclencher autant de sauvegardes.
    private boolean suppressInventoryBackup = false;

    public OfflineBodyEntity(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        // With no AI and persistence required, the body neither acts on its own nor despawns when
        // players are far away.
        setNoAi(true);
        setPersistenceRequired();
        // SimpleContainer notifies listeners on each setItem and clearContent, so without the
        // suppress flag every slot write would cause a backup. Client-side copies and ownerless
        // bodies never save here.
        inventory.addListener(container -> {
            // Sauvegarde automatique immédiate dès que l'inventaire visuel change.
            if (!suppressInventoryBackup && !level().isClientSide && getOwnerUuid().isPresent()) {
                BodyInventoryBackup.saveFromBody(this);
            }
        });
    }

    public static AttributeSupplier.Builder attributes() {
        return Mob.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 20.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.0D);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(OWNER_UUID, Optional.empty());
        builder.define(OWNER_NAME, "Offline Player");
        builder.define(SKIN_VALUE, "");
        builder.define(SKIN_SIGNATURE, "");
        builder.define(CARRIER_UUID, Optional.empty());
    }

    /**
     * Call on the server after spawning. Owner and skin are set before the inventory copy, so they
     * are already in place when the copy ends with a backup. Only the first textures property is
     * kept.
     */
    public void setupFromPlayer(ServerPlayer player) {
        entityData.set(OWNER_UUID, Optional.of(player.getUUID()));
        entityData.set(OWNER_NAME, player.getGameProfile().getName());
        profile = player.getGameProfile();

        Collection<Property> textures = profile.getProperties().get("textures");
        if (!textures.isEmpty()) {
            Property texture = textures.iterator().next();
            entityData.set(SKIN_VALUE, texture.value());
            // A null signature is stored as an empty string because the synced field cannot hold
            // null.
            entityData.set(SKIN_SIGNATURE, texture.signature() == null ? "" : texture.signature());
        }

        copyFromPlayerInventory(player.getInventory());
        setCustomName(Component.literal(player.getGameProfile().getName()));
        setCustomNameVisible(true);
    }

    public Optional<UUID> getOwnerUuid() {
        return entityData.get(OWNER_UUID);
    }

    public String getOwnerName() {
        return entityData.get(OWNER_NAME);
    }

    /**
     * Example: on a client the profile field is null, so a body owned by UUID u with name N, a
     * skin value and a blank signature yields GameProfile(u, N) with a textures property whose
     * signature is null.
     */
    public GameProfile getProfile() {
        if (profile != null) {
            return profile;
        }
        if (getOwnerUuid().isEmpty()) {
            return null;
        }
        GameProfile gp = new GameProfile(getOwnerUuid().get(), getOwnerName());
        String value = entityData.get(SKIN_VALUE);
        String signature = entityData.get(SKIN_SIGNATURE);
        if (!value.isBlank()) {
            gp.getProperties().put("textures", new Property("textures", value, signature.isBlank() ? null : signature));
        }
        return gp;
    }

    public SimpleContainer getBodyInventory() {
        return inventory;
    }

    public Optional<UUID> getCarrierUuid() {
        return entityData.get(CARRIER_UUID);
    }

    public boolean isCarried() {
        return getCarrierUuid().isPresent();
    }

    /**
     * Only records the carrier and freezes motion; tick moves the body after the carrier on every
     * server tick. Gravity is off so the body does not drop between repositions.
     */
    public void startCarrying(ServerPlayer carrier) {
        entityData.set(CARRIER_UUID, Optional.of(carrier.getUUID()));
        setNoGravity(true);
        setPose(Pose.STANDING);
        setDeltaMovement(0.0D, 0.0D, 0.0D);
    }

    /**
     * Puts the body at the carrier's feet, facing the carrier's yaw with level pitch, then writes
     * a backup.
     */
    public void stopCarrying(Player carrier) {
        entityData.set(CARRIER_UUID, Optional.empty());
        setNoGravity(false);
        moveTo(carrier.getX(), carrier.getY(), carrier.getZ(), carrier.getYRot(), 0.0F);
        setDeltaMovement(0.0D, 0.0D, 0.0D);
        BodyInventoryBackup.saveFromBody(this);
    }

    /**
     * With vanilla sizes, main items take slots 0 to 35, armor 36 to 39 and offhand 40.
     * applyToPlayerInventory reads them back in the same order, so both methods must change
     * together.
     */
    public void copyFromPlayerInventory(Inventory inv) {
        // On évite une sauvegarde par emplacement : une seule sauvegarde à la fin.
        suppressInventoryBackup = true;
        try {
            int slot = 0;
            for (ItemStack stack : inv.items) {
                inventory.setItem(slot++, stack.copy());
            }
            for (ItemStack stack : inv.armor) {
                inventory.setItem(slot++, stack.copy());
            }
            for (ItemStack stack : inv.offhand) {
                inventory.setItem(slot++, stack.copy());
            }
        } finally {
            // Reset in finally so a failed copy cannot leave backups muted for the rest of the
            // entity's life.
            suppressInventoryBackup = false;
        }
        // One backup after the whole copy replaces the per-slot saves the listener would otherwise
        // have made.
        BodyInventoryBackup.saveFromBody(this);
    }

    /**
     * Used before discard, so emptying the body does not pass an empty inventory to the backup
     * through the listener.
     */
    public void clearInventoryWithoutBackup() {
        suppressInventoryBackup = true;
        try {
            inventory.clearContent();
        } finally {
            suppressInventoryBackup = false;
        }
    }

    /**
     * Replaces the player's whole inventory with the body's contents; body slots past the player's
     * inventory size, such as 41 to 53 in vanilla, are ignored. Each stack is copied, so the body
     * and the player never share stack objects.
     */
    public void applyToPlayerInventory(Inventory inv) {
        inv.clearContent();
        int slot = 0;
        for (int i = 0; i < inv.items.size(); i++) {
            inv.items.set(i, inventory.getItem(slot++).copy());
        }
        for (int i = 0; i < inv.armor.size(); i++) {
            inv.armor.set(i, inventory.getItem(slot++).copy());
        }
        for (int i = 0; i < inv.offhand.size(); i++) {
            inv.offhand.set(i, inventory.getItem(slot++).copy());
        }
    }

    /**
     * On the client this only returns SUCCESS; every decision is made on the server.
     */
    @Override
    public InteractionResult mobInteract(Player player, InteractionHand hand) {
        ItemStack held = player.getItemInHand(hand);

        if (!level().isClientSide && player instanceof ServerPlayer sp) {
            if (held.is(ModItems.CARRY_SLING.get())) {
                // Using the sling again as the current carrier puts the body down. A body carried
                // by someone else is left alone, but the click is still consumed.
                if (isCarried() && getCarrierUuid().isPresent() && getCarrierUuid().get().equals(player.getUUID())) {
                    stopCarrying(player);
                    BodyLogger.log(level(), "POSE", sp.getGameProfile().getName(), getOwnerName(), blockPosition());
                } else if (!isCarried()) {
                    startCarrying(sp);
                    BodyLogger.log(level(), "PORTE", sp.getGameProfile().getName(), getOwnerName(), blockPosition());
                }
                return InteractionResult.CONSUME;
            }

            // Any other held item, including an empty hand, only shows an action-bar hint.
            if (!held.is(ModItems.THIEF_WAND.get())) {
                sp.displayClientMessage(Component.translatable("message.offline_bodies.thief_wand_required"), true);
                return InteractionResult.CONSUME;
            }

            BodyLogger.log(level(), "FOUILLE", sp.getGameProfile().getName(), getOwnerName(), blockPosition());
            // The menu edits this.inventory directly, so the container listener backs up each
            // change made while searching.
            sp.openMenu(new SimpleMenuProvider(
                    (id, playerInv, p) -> ChestMenu.sixRows(id, playerInv, this.inventory),
                    Component.literal("Inventaire de " + getOwnerName())
            ));
            // Each search costs the wand one durability point, charged to whichever hand holds it.
            held.hurtAndBreak(1, sp, hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
            return InteractionResult.CONSUME;
        }

        return InteractionResult.SUCCESS;
    }

    @Override
    public void tick() {
        super.tick();
        // The owner and carrier checks need the server's player list, so clients stop here.
        if (level().isClientSide || !(level() instanceof ServerLevel serverLevel)) {
            return;
        }

        UUID ownerId = getOwnerUuid().orElse(null);
        // The body ends once its owner is online again; its inventory is emptied without a backup
        // before discard.
        if (ownerId != null && serverLevel.getServer().getPlayerList().getPlayer(ownerId) != null) {
            clearInventoryWithoutBackup();
            discard();
            return;
        }

        // Si le corps est transporté, le serveur le colle derrière le joueur.
        if (isCarried()) {
            UUID carrierId = getCarrierUuid().orElse(null);
            ServerPlayer carrier = carrierId == null ? null : serverLevel.getServer().getPlayerList().getPlayer(carrierId);
            // A carrier who logged out, was removed or is dying releases the body where it is,
            // with gravity restored.
            if (carrier == null || carrier.isRemoved() || carrier.isDeadOrDying()) {
                entityData.set(CARRIER_UUID, Optional.empty());
                setNoGravity(false);
                return;
            }

            // Offset of 0.55 blocks opposite the look direction. For example, yaw 0 gives (0, -0.55)
            // and yaw 90 gives (+0.55, 0). The body is also raised 0.15 blocks.
            double radians = Math.toRadians(carrier.getYRot());
            double backX = Math.sin(radians) * 0.55D;
            double backZ = -Math.cos(radians) * 0.55D;
            moveTo(carrier.getX() + backX, carrier.getY() + 0.15D, carrier.getZ() + backZ, carrier.getYRot(), 0.0F);
            setDeltaMovement(0.0D, 0.0D, 0.0D);
            // Marks the entity so the server resends its motion to tracking clients.
            this.hurtMarked = true;

            // Sauvegarde périodique pendant le transport.
            if (tickCount % 40 == 0) {
                BodyInventoryBackup.saveFromBody(this);
            }
        }
    }

    @Override
    public boolean isPushable() {
        return false;
    }

    @Override
    protected void registerGoals() {
        // Aucun goal : le corps reste immobile.
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        // Owner and carrier UUIDs are written only when present; on load a missing carrier key
        // clears the carrier.
        getOwnerUuid().ifPresent(uuid -> tag.putUUID("OwnerUuid", uuid));
        tag.putString("OwnerName", getOwnerName());
        tag.putString("SkinValue", entityData.get(SKIN_VALUE));
        tag.putString("SkinSignature", entityData.get(SKIN_SIGNATURE));
        getCarrierUuid().ifPresent(uuid -> tag.putUUID("CarrierUuid", uuid));

        ListTag list = new ListTag();
        // Only non-empty stacks are written, each tagged with its slot index as a byte; indices 0
        // to 53 fit.
        for (int i = 0; i < inventory.getContainerSize(); i++) {
            ItemStack stack = inventory.getItem(i);
            if (!stack.isEmpty()) {
                CompoundTag entry = new CompoundTag();
                entry.putByte("Slot", (byte) i);
                list.add(stack.save(registryAccess(), entry));
            }
        }
        tag.put("BodyInventory", list);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        if (tag.hasUUID("OwnerUuid")) {
            entityData.set(OWNER_UUID, Optional.of(tag.getUUID("OwnerUuid")));
        }
        entityData.set(OWNER_NAME, tag.getString("OwnerName"));
        entityData.set(SKIN_VALUE, tag.getString("SkinValue"));
        entityData.set(SKIN_SIGNATURE, tag.getString("SkinSignature"));
        if (tag.hasUUID("CarrierUuid")) {
            entityData.set(CARRIER_UUID, Optional.of(tag.getUUID("CarrierUuid")));
        } else {
            entityData.set(CARRIER_UUID, Optional.empty());
        }
        // Cleared so that getProfile rebuilds the profile from the loaded owner and skin fields.
        profile = null;

        // Backups are muted so that refilling the container from NBT does not save once per slot.
        suppressInventoryBackup = true;
        try {
            inventory.clearContent();
            ListTag list = tag.getList("BodyInventory", Tag.TAG_COMPOUND);
            for (int i = 0; i < list.size(); i++) {
                CompoundTag entry = list.getCompound(i);
                // Masking reads the byte as 0 to 255. Entries at 54 or above are dropped, and
                // unparsable stacks become empty.
                int slot = entry.getByte("Slot") & 255;
                if (slot >= 0 && slot < inventory.getContainerSize()) {
                    inventory.setItem(slot, ItemStack.parse(registryAccess(), entry).orElse(ItemStack.EMPTY));
                }
            }
        } finally {
            suppressInventoryBackup = false;
        }
    }
}
