/*
 * Builds the addon's single config spec in its static initializer: a global boss-drop switch, one
 * section per boss with an essence rule and a shard rule, then the armor sections from
 * ArmorConfig. Because register runs before build, SPEC covers both features and its loaded check
 * guards armor and drop lookups alike. RULES and SHARDS are keyed by the entity path BossDrops
 * takes from loot table ids.
 */
package dev.sytetix.tensuracataclysm;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.common.ModConfigSpec;

public final class DropConfig {
    public record Rule(ModConfigSpec.ConfigValue<String> item, ModConfigSpec.DoubleValue chance,
                       ModConfigSpec.IntValue count) {}
    public record ShardRule(ModConfigSpec.ConfigValue<String> item, ModConfigSpec.DoubleValue chance,
                            ModConfigSpec.IntValue min, ModConfigSpec.IntValue max) {}

    public static final ModConfigSpec SPEC;
    public static final ModConfigSpec.BooleanValue ENABLED;
    public static final Map<String, Rule> RULES;
    public static final Map<String, ShardRule> SHARDS = new LinkedHashMap<>();

    static {
        ModConfigSpec.Builder b = new ModConfigSpec.Builder();
        ENABLED = b.comment("Add Elemental Essence and Elemental Shards as boss loot-table pools; original loot remains unchanged.").define("enableBossDrops", true);
        Map<String, Rule> rules = new LinkedHashMap<>();
        add(b, rules, "netherite_monstrosity", 0.25);
        add(b, rules, "ender_guardian", 0.25);
        add(b, rules, "ancient_remnant", 0.30);
        add(b, rules, "the_leviathan", 0.40);
        add(b, rules, "ignis", 0.50);
        add(b, rules, "scylla", 0.50);
        RULES = Map.copyOf(rules);
        ArmorConfig.register(b);
        SPEC = b.build();
    }

    /**
     * Each call pushes a section named after the boss, so keys read like ignis.chance; the item
     * value must parse as a resource location, and counts stay within 1..64.
     */
    private static void add(ModConfigSpec.Builder b, Map<String, Rule> rules, String id, double chance) {
        b.push(id);
        rules.put(id, new Rule(
                b.comment("Registered item ID. Unknown IDs are skipped without crashing.")
                        .define("item", "tensura:elemental_essence",
                                value -> value instanceof String text && ResourceLocation.tryParse(text) != null),
                b.comment("Chance per death, from 0 (disabled) to 1 (guaranteed). Looting does not change it.")
                        .defineInRange("chance", chance, 0.0, 1.0),
                b.defineInRange("count", 1, 1, 64)));
        // Any boss not listed, here scylla, falls to wind; the element picks the default shard,
        // e.g. ignis gives tensura:fire_elemental_shard.
        String element = switch (id) {
            case "netherite_monstrosity", "ignis" -> "fire";
            case "ender_guardian" -> "space";
            case "ancient_remnant" -> "earth";
            case "the_leviathan" -> "water";
            default -> "wind";
        };
        // Min and max are not checked against each other; BossDrops orders them when it builds the
        // count range.
        SHARDS.put(id, new ShardRule(b.define("shardItem", "tensura:" + element + "_elemental_shard"),
                b.defineInRange("shardChance", 1.0, 0.0, 1.0),
                b.defineInRange("shardMinCount", 1, 1, 64),
                b.defineInRange("shardMaxCount", 3, 1, 64)));
        b.pop();
    }
    private DropConfig() {}
}
