package dev.sytetix.tensuracataclysm;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ResourceJobTest {
    private static final String ORIGINAL = "original: minecraft:nether_star, chance 1.00, count 1-1";

    @Test
    void bossTableGainsTheConfiguredPoolsAndKeepsItsOwn(@TempDir Path dir) throws Exception {
        var host = new Host(dir.resolve("changed"), Host.SERVER, """
                [ignis]
                chance = 0.75
                count = 2
                shardItem = "tensura:wind_elemental_shard"
                shardChance = 0.5
                shardMinCount = 4
                shardMaxCount = 2
                [scylla]
                item = "tensura:no_such_item"
                """);
        // For Ignis, count 2 becomes a 2-2 essence pool at 0.75, and shard bounds given as min 4
        // and max 2 come out as 2-4.
        assertEquals(List.of(ORIGINAL, "tensura_cataclysm_addon_essence: tensura:elemental_essence, chance 0.75, count 2-2",
                "tensura_cataclysm_addon_shards: tensura:wind_elemental_shard, chance 0.50, count 2-4"), host.run("loot ignis"));
        // An unknown essence item for Scylla drops that pool, while the shard pool keeps a 1.00
        // chance and a 1-3 count.
        assertEquals(List.of(ORIGINAL, "tensura_cataclysm_addon_shards: tensura:wind_elemental_shard, chance 1.00, count 1-3"), host.run("loot scylla"));

        var off = new Host(dir.resolve("off"), Host.SERVER, "enableBossDrops = false\n");
        // With boss drops off, only the original pool remains.
        assertEquals(List.of(ORIGINAL), off.run("loot ignis"));
    }

    @Test
    void tooltipsShowTheArmourAndWeaponLinesInEnglish(@TempDir Path dir) throws Exception {
        var host = new Host(dir.resolve("default"));
        assertEquals(List.of("[gray] Grows with Tensura equipment EP", "[gold] Tensura bonuses:", "[gray] When on body:",
                "[aqua] +15% Max Aura", "[aqua] -15% Fire Damage Taken"), host.run("tooltip cataclysm:ignitium_chestplate"));
        assertEquals(List.of("[aqua] When in main hand:", "[aqua] +20% Knockback Resistance"), host.run("tooltip cataclysm:gauntlet_of_bulwark"));

        var disabled = new Host(dir.resolve("disabled"), Host.SERVER, "[armorBonuses.ignitium_chestplate]\nenabled = false\n");
        // A disabled chestplate keeps the header lines but shows the disabled note in place of its
        // bonuses.
        assertEquals(List.of("[gray] Grows with Tensura equipment EP", "[gold] Tensura bonuses:", "[gray] Disabled in the server config"),
                disabled.run("tooltip cataclysm:ignitium_chestplate"));

        var hidden = new Host(dir.resolve("hidden"), Host.CLIENT, "showCompatibilityTooltips = false\n");
        // The client option hides every line, the growth note included.
        assertEquals(List.of(), hidden.run("tooltip cataclysm:ignitium_chestplate"));
    }
}
