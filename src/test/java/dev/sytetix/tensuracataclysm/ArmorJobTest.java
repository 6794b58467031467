package dev.sytetix.tensuracataclysm;

import static org.junit.jupiter.api.Assertions.assertEquals;

import io.github.manasmods.tensura.storage.TensuraStorages;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ArmorJobTest {
    @Test
    void pieceInItsOwnSlotRaisesItsAttributesUnlessDisabled(@TempDir Path dir) throws Exception {
        var host = new Host(dir.resolve("default"));
        // subList(1, 4) skips the equip echo; the helm raises max aura from 100 to 110 and the
        // regeneration multiplier from 1 to 1.15.
        assertEquals(List.of("aura 100.00/110.00, spiritual health 100.00/100.00", "tensura:max_aura = 110.00",
                "tensura:aura_regeneration_multiplier = 1.15"), host.run("equip head cataclysm:monstrous_helm", "tick").subList(1, 4));
        // The helm in the chest slot gives nothing, so the maximum is back at 100.
        assertEquals(List.of("aura 100.00/100.00, spiritual health 100.00/100.00"),
                host.run("equip head none", "equip chest cataclysm:monstrous_helm", "tick").subList(2, 3));

        var disabled = new Host(dir.resolve("disabled"), Host.SERVER, "[armorBonuses.monstrous_helm]\nenabled = false\n");
        assertEquals("aura 100.00/100.00, spiritual health 100.00/100.00", disabled.run("equip head cataclysm:monstrous_helm", "tick").getLast());
    }

    @Test
    void auraAboveTheNewMaximumIsCutWhenABonusEnds(@TempDir Path dir) throws Exception {
        var host = new Host(dir);
        host.run("equip head cataclysm:monstrous_helm", "tick");
        // Aura is filled to the raised 110 so that the drop to 100 has something to cut.
        TensuraStorages.getExistenceFrom(host.server.player).setAura(110);
        assertEquals("aura 100.00/100.00, spiritual health 100.00/100.00", host.run("equip head none", "tick").getLast());
    }

    @Test
    void ignitiumReducesOnlyFireDamageAndLessUnderBypass(@TempDir Path dir) throws Exception {
        var host = new Host(dir);
        assertEquals("minecraft:in_fire 10.00 -> 10.00", host.run("hurt minecraft:in_fire 10").getLast());
        host.run("equip chest cataclysm:ignitium_chestplate", "tick");
        assertEquals("minecraft:in_fire 10.00 -> 8.50", host.run("hurt minecraft:in_fire 10").getLast());
        assertEquals("minecraft:cactus 10.00 -> 10.00", host.run("hurt minecraft:cactus 10").getLast());
        // A bypass level of 0.4 keeps only 60% of the 15% cut: 10 × (1 − 0.09) = 9.10.
        assertEquals("minecraft:in_fire 10.00 -> 9.10", host.run("hurt minecraft:in_fire 10 0.4").getLast());
    }
}
