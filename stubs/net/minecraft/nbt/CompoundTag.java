// Host stand-in.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class CompoundTag implements Tag {
    private final Map<String, Object> values = new HashMap<>();

    @SuppressWarnings("unchecked")
    private <T> T get(String key, T fallback) {
        Object value = values.get(key);
        // A number stored as another type gives the fallback here, so getInt on a putByte value
        // returns 0; the game converts any numeric tag.
        return fallback.getClass().isInstance(value) ? (T) value : fallback;
    }

    public void put(String key, Tag tag) { values.put(key, tag); }

    public void putString(String key, String value) { values.put(key, value); }

    public void putUUID(String key, UUID value) { values.put(key, value); }

    public void putDouble(String key, double value) { values.put(key, value); }

    public void putFloat(String key, float value) { values.put(key, value); }

    public void putLong(String key, long value) { values.put(key, value); }

    public void putInt(String key, int value) { values.put(key, value); }

    public void putByte(String key, byte value) { values.put(key, value); }

    public void putBoolean(String key, boolean value) { values.put(key, value); }

    public boolean hasUUID(String key) { return values.get(key) instanceof UUID; }

    public UUID getUUID(String key) { return (UUID) values.get(key); }

    public String getString(String key) { return get(key, ""); }

    public double getDouble(String key) { return get(key, 0.0D); }

    public float getFloat(String key) { return get(key, 0.0F); }

    public int getInt(String key) { return get(key, 0); }

    public byte getByte(String key) { return get(key, (byte) 0); }

    public boolean getBoolean(String key) { return get(key, false); }

    /**
     * The element type is ignored here; the game returns an empty list when the stored elements
     * are of another type.
     */
    public ListTag getList(String key, int type) { return get(key, new ListTag()); }
}
