package net.minecraft.world.level.storage.loot;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

/**
 * Stand-in for Minecraft's loot table, a list of pools. DIRECT_CODEC reads a loot-table JSON of
 * pools with a name, a random_chance condition, an item entry and a set_count function; a pool it
 * cannot read is left out and reported, as a partial result.
 */
public final class LootTable {
    public static final Codec<LootTable> DIRECT_CODEC = new Codec<>() {
        @Override public <T> DataResult<LootTable> parse(DynamicOps<T> ops, T input) {
            LootTable table = new LootTable();
            List<String> errors = new ArrayList<>();
            try {
                for (JsonElement pool : ((JsonElement) input).getAsJsonObject().getAsJsonArray("pools")) {
                    try { table.addPool(pool(pool.getAsJsonObject())); }
                    catch (RuntimeException ex) { errors.add("Bad pool " + pool + ": " + ex.getMessage()); }
                }
            } catch (RuntimeException ex) { return new DataResult<>(Optional.empty(), List.of("Not a loot table: " + ex.getMessage())); }
            return new DataResult<>(Optional.of(table), errors);
        }
    };
    private final List<LootPool> pools = new ArrayList<>();

    public List<LootPool> pools() { return pools; }
    public LootPool getPool(String name) { return pools.stream().filter(p -> name.equals(p.name())).findFirst().orElse(null); }
    /**
     * Takes any pool; NeoForge throws on a frozen table or on a pool named like one already
     * present.
     */
    public void addPool(LootPool pool) { pools.add(pool); }

    private static LootPool pool(JsonObject json) {
        double chance = 1;
        // Only random_chance conditions count here; the game checks every condition.
        if (json.has("conditions")) for (JsonElement c : json.getAsJsonArray("conditions"))
            if (c.getAsJsonObject().get("condition").getAsString().equals("minecraft:random_chance")) chance *= c.getAsJsonObject().get("chance").getAsDouble();
        // Only the first entry is read; a game pool draws among all its entries by weight.
        JsonObject entry = json.getAsJsonArray("entries").get(0).getAsJsonObject();
        ResourceLocation item = ResourceLocation.tryParse(entry.get("name").getAsString());
        if (item == null) throw new IllegalArgumentException("bad item " + entry.get("name"));
        int min = 1, max = 1;
        if (entry.has("functions")) for (JsonElement f : entry.getAsJsonArray("functions")) {
            if (!f.getAsJsonObject().get("function").getAsString().equals("minecraft:set_count")) continue;
            JsonElement count = f.getAsJsonObject().get("count");
            if (count.isJsonPrimitive()) min = max = count.getAsInt();
            else { min = count.getAsJsonObject().get("min").getAsInt(); max = count.getAsJsonObject().get("max").getAsInt(); }
        }
        return new LootPool(json.has("name") ? json.get("name").getAsString() : null, chance, item, min, max);
    }
}
