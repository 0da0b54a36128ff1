// Host stand-in.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public abstract class Entity {
    private final EntityType<?> type;
    private Level level;
    private UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private float yRot, xRot;
    private boolean noGravity, removed;
    private Component customName;
    protected final SynchedEntityData entityData;
    public int tickCount;
    public boolean hurtMarked;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        SynchedEntityData.Builder builder = new SynchedEntityData.Builder();
        defineSynchedData(builder);
        entityData = builder.build();
    }

    protected void defineSynchedData(SynchedEntityData.Builder builder) {}

    public Level level() { return level; }

    protected void setLevel(Level level) { this.level = level; }

    public HolderLookup.Provider registryAccess() { return level.registryAccess(); }

    public UUID getUUID() { return uuid; }

    protected void setUUID(UUID uuid) { this.uuid = uuid; }

    public double getX() { return x; }

    public double getY() { return y; }

    public double getZ() { return z; }

    public float getYRot() { return yRot; }

    public float getXRot() { return xRot; }

    public BlockPos blockPosition() { return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }

    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.yRot = yRot;
        this.xRot = xRot;
    }

    /** Velocity: the stand-in has no physics. */
    public void setDeltaMovement(double x, double y, double z) {}

    public boolean isNoGravity() { return noGravity; }

    public void setNoGravity(boolean noGravity) { this.noGravity = noGravity; }

    public Component getCustomName() { return customName; }

    public void setCustomName(Component name) { customName = name; }

    /** How clients draw it: the stand-in draws nothing. */
    public void setCustomNameVisible(boolean visible) {}

    /**
     * Ignored here; the game keeps the pose in synched data.
     */
    public void setPose(Pose pose) {}

    public boolean isPushable() { return true; }

    public void tick() { tickCount++; }

    public InteractionResult interact(Player player, InteractionHand hand) { return InteractionResult.PASS; }

    public void discard() { removed = true; }

    public boolean isRemoved() { return removed; }

    /**
     * Always writes and returns true here; the game returns false without writing for passengers,
     * discarded entities and types that are not saved.
     */
    public boolean save(CompoundTag tag) {
        tag.putString("id", BuiltInRegistries.ENTITY_TYPE.getKey(type).toString());
        tag.putUUID("UUID", uuid);
        // Position and rotation go under separate keys here; the game stores them as lists named
        // Pos and Rotation.
        tag.putDouble("X", x);
        tag.putDouble("Y", y);
        tag.putDouble("Z", z);
        tag.putFloat("Yaw", yRot);
        tag.putFloat("Pitch", xRot);
        tag.putBoolean("NoGravity", noGravity);
        // The name is stored as plain text here; the game stores it as serialized JSON text.
        if (customName != null) tag.putString("CustomName", customName.getString());
        addAdditionalSaveData(tag);
        return true;
    }

    public void load(CompoundTag tag) {
        // A missing UUID leaves null here; the game keeps the current one.
        uuid = tag.getUUID("UUID");
        moveTo(tag.getDouble("X"), tag.getDouble("Y"), tag.getDouble("Z"), tag.getFloat("Yaw"), tag.getFloat("Pitch"));
        noGravity = tag.getBoolean("NoGravity");
        customName = tag.getString("CustomName").isEmpty() ? null : Component.literal(tag.getString("CustomName"));
        readAdditionalSaveData(tag);
    }

    protected void addAdditionalSaveData(CompoundTag tag) {}

    protected void readAdditionalSaveData(CompoundTag tag) {}
}
