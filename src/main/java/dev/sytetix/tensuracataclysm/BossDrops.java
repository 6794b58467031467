/*
 * Adds bonus essence and shard pools to Cataclysm boss loot tables as they load. For a boss listed
 * in DropConfig.RULES it reads a template table bundled with the addon, rewrites its first two
 * pools from a loaded config, drops pools whose item is not registered, decodes the JSON with the
 * loot codec and appends the resulting named pools. Read and parse errors are logged and leave the
 * table's existing pools in place.
 */
package dev.sytetix.tensuracataclysm;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Optional;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.storage.loot.LootTable;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.LootTableLoadEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Adds the essence and shard pools from the addon's bundled loot table to
 * Cataclysm boss loot tables, leaving the original pools in place.
 */
@EventBusSubscriber(modid = TensuraCataclysmAddon.MOD_ID)
public final class BossDrops {
    private static final String ESSENCE = "tensura_cataclysm_addon_essence";
    private static final String SHARDS = "tensura_cataclysm_addon_shards";
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void load(LootTableLoadEvent event) {
        ResourceLocation id = event.getName();
        // Only cataclysm:entities/<boss> tables are handled; cataclysm:entities/ignis yields boss
        // "ignis".
        if (!id.getNamespace().equals("cataclysm") || !id.getPath().startsWith("entities/")) return;
        String boss = id.getPath().substring("entities/".length());
        if (!DropConfig.RULES.containsKey(boss)) return;
        boolean configured = DropConfig.SPEC.isLoaded();
        // An unloaded config falls through and uses the template's own values; only a loaded
        // config can turn the drops off.
        if (configured && !DropConfig.ENABLED.get()) return;
        Logger log = LoggerFactory.getLogger("TensuraCataclysmAddon");
        String path = "data/tensura_cataclysm_addon/loot_table/boss_bonus/" + boss + ".json";
        try (var input = BossDrops.class.getClassLoader().getResourceAsStream(path)) {
            if (input == null) { log.warn("Missing addon boss loot table {}", path); return; }
            JsonObject json = JsonParser.parseReader(new InputStreamReader(input, StandardCharsets.UTF_8)).getAsJsonObject();
            if (configured) {
                var rule = DropConfig.RULES.get(boss);
                var shard = DropConfig.SHARDS.get(boss);
                // The template must hold the essence pool first and the shard pool second; essence
                // has a fixed count, so count is passed as both bounds.
                configure(json.getAsJsonArray("pools").get(0).getAsJsonObject(), rule.item().get(), rule.chance().get(), rule.count().get(), rule.count().get());
                configure(json.getAsJsonArray("pools").get(1).getAsJsonObject(), shard.item().get(), shard.chance().get(), shard.min().get(), shard.max().get());
            }
            JsonArray pools = json.getAsJsonArray("pools");
            // Walking backward keeps the remaining indices valid while pools are removed; each
            // pool's item comes from its first entry.
            for (int i = pools.size() - 1; i >= 0; --i) {
                JsonObject entry = pools.get(i).getAsJsonObject().getAsJsonArray("entries").get(0).getAsJsonObject();
                ResourceLocation item = ResourceLocation.tryParse(entry.get("name").getAsString());
                if (item == null || !BuiltInRegistries.ITEM.containsKey(item)) {
                    log.warn("Boss {} loot item {} is unavailable; skipping that pool.", boss, entry.get("name"));
                    pools.remove(i);
                }
            }
            // The registry-aware context lets registry references in the JSON resolve;
            // resultOrPartial logs each decode error and keeps any partial result.
            Optional<LootTable> parsed = LootTable.DIRECT_CODEC.parse(event.getRegistries().createSerializationContext(JsonOps.INSTANCE), json)
                    .resultOrPartial(message -> log.warn("Boss loot {}: {}", boss, message));
            if (parsed.isEmpty()) return;
            // Only pools the table doesn't already contain are added.
            for (String name : new String[]{ESSENCE, SHARDS}) {
                var pool = parsed.get().getPool(name);
                // The names must match the pool names in the bundled template, or nothing is
                // added.
                if (pool != null && event.getTable().getPool(name) == null) event.getTable().addPool(pool);
            }
        } catch (IOException | RuntimeException ex) { log.warn("Could not add bonus loot pools for {}; original boss loot remains.", boss, ex); }
    }
    /**
     * Assumes the template layout: chance on the first condition, item on the first entry, count
     * on that entry's first function; a missing element throws and load catches it. Equal bounds
     * write a fixed count, otherwise a uniform range with ordered bounds, so min 3 and max 1
     * become 1..3.
     */
    private static void configure(JsonObject pool, String item, double chance, int first, int last) {
        pool.getAsJsonArray("conditions").get(0).getAsJsonObject().addProperty("chance", chance);
        JsonObject entry = pool.getAsJsonArray("entries").get(0).getAsJsonObject();
        entry.addProperty("name", item);
        JsonObject function = entry.getAsJsonArray("functions").get(0).getAsJsonObject();
        if (first == last) function.addProperty("count", first);
        else {
            JsonObject uniform = new JsonObject();
            uniform.addProperty("type", "minecraft:uniform");
            uniform.addProperty("min", Math.min(first, last));
            uniform.addProperty("max", Math.max(first, last));
            function.add("count", uniform);
        }
    }
}
