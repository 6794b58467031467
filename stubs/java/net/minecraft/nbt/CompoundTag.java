package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/** Stand-in for Minecraft's compound tag; a missing key or one of another type reads as 0, "" or false. */
public final class CompoundTag {
    private final Map<String, Object> values = new HashMap<>();

    public boolean contains(String key) { return values.containsKey(key); }
    public void putString(String key, String value) { values.put(key, value); }
    public void putUUID(String key, UUID value) { values.put(key, value); }
    public void putBoolean(String key, boolean value) { values.put(key, value); }
    public void putLong(String key, long value) { values.put(key, value); }
    public String getString(String key) { return get(key, String.class, ""); }
    public boolean hasUUID(String key) { return values.get(key) instanceof UUID; }
    /**
     * A missing UUID reads as null here, where the game's getUUID throws instead.
     */
    public UUID getUUID(String key) { return get(key, UUID.class, null); }
    public boolean getBoolean(String key) { return get(key, Boolean.class, false); }
    public long getLong(String key) { return get(key, Long.class, 0L); }

    private <T> T get(String key, Class<T> type, T fallback) {
        Object value = values.get(key);
        return type.isInstance(value) ? type.cast(value) : fallback;
    }
}
