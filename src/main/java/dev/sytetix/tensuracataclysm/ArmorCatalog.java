/*
 * Holds the fixed table of Cataclysm armor pieces, the slot each must be worn in and its
 * percentage bonuses, plus the arithmetic the armor events apply. Bonuses are indexed by item path
 * for equipment scans.
 */
package dev.sytetix.tensuracataclysm;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

public final class ArmorCatalog {
    /**
     * Each constant names a Tensura attribute path, except FIRE_REDUCTION, whose null attribute
     * means the damage handler applies it instead of a modifier; key() gives the lowercase config
     * key and modifier id suffix.
     */
    public enum Effect {
        MAX_AURA("max_aura"), AURA_REGEN("aura_regeneration_multiplier"),
        MAX_SHP("max_spiritual_health"), SHP_REGEN("spiritual_health_regeneration"), FIRE_REDUCTION(null);
        public final String attribute;
        Effect(String attribute) { this.attribute = attribute; }
        public String key() { return name().toLowerCase(Locale.ROOT); }
    }

    public record Entry(Effect effect, double percent) {}
    public record Bonus(String item, String slot, List<Entry> entries) {}

    private static Entry e(Effect effect, double value) { return new Entry(effect, value); }
    private static Bonus b(String item, String slot, Entry... entries) { return new Bonus(item, slot, List.of(entries)); }

    public static final List<Bonus> ALL = List.of(
            b("monstrous_helm", "head", e(Effect.MAX_AURA, 10), e(Effect.AURA_REGEN, 15)),
            b("bloom_stone_pauldrons", "chest", e(Effect.MAX_SHP, 10), e(Effect.SHP_REGEN, 15)),
            b("ignitium_chestplate", "chest", e(Effect.MAX_AURA, 15), e(Effect.FIRE_REDUCTION, 15)),
            b("ignitium_elytra_chestplate", "chest", e(Effect.MAX_AURA, 15), e(Effect.FIRE_REDUCTION, 15), e(Effect.AURA_REGEN, 15)),
            b("cursium_chestplate", "chest", e(Effect.MAX_SHP, 15), e(Effect.AURA_REGEN, 15))
    );
    /**
     * Building the map throws on a duplicate item name, so each catalog item must be unique.
     */
    private static final Map<String, Bonus> INDEX = ALL.stream()
            .collect(Collectors.toUnmodifiableMap(Bonus::item, bonus -> bonus));

    public static Bonus forItem(String item) { return INDEX.get(item); }
    public static boolean matches(Bonus bonus, String slot) { return bonus.slot().equals(slot); }
    /**
     * Only the part of the lost capacity that the current value exceeds is removed: current 120,
     * old 130, new 100 gives 100, while current 150 gives 150 - min(50, 30) = 120.
     */
    public static double afterCapacityDrop(double current, double oldMax, double newMax) {
        return newMax >= oldMax || current <= newMax ? current : current - Math.min(current - newMax, oldMax - newMax);
    }
    /**
     * Percent is clamped to 0..100 and bypass to 0..1, so 15% with bypass 0.2 gives 1 - 0.15 * 0.8
     * = 0.88, and bypass 1 gives 1.
     */
    public static double fireFactor(double percent, double bypass) {
        return 1.0 - Math.min(1.0, Math.max(0.0, percent / 100.0)) * Math.max(0.0, Math.min(1.0, 1.0 - bypass));
    }
}
