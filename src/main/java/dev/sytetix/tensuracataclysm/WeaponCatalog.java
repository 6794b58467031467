/*
 * Holds the fixed weapon tables and the pure arithmetic that WeaponCombat applies. The tables list
 * six items that raise a stat by a percentage and six items with special effects. The helpers
 * cover armor mitigation, spiritual damage, spiritual health restore and cooldown checks.
 */
package dev.sytetix.tensuracataclysm;

import java.util.List;
import java.util.Set;

public final class WeaponCatalog {
    public enum Stat { DAMAGE, TOUGHNESS, AURA, SHP, ARMOR, KNOCKBACK }

    public record Bonus(String item, Stat stat, double percent) {}

    public static final List<Bonus> ALL = List.of(
            new Bonus("the_incinerator", Stat.DAMAGE, 15D),
            new Bonus("the_annihilator", Stat.TOUGHNESS, 15D),
            new Bonus("infernal_forge", Stat.AURA, 10D),
            new Bonus("void_forge", Stat.SHP, 10D),
            new Bonus("gauntlet_of_guard", Stat.ARMOR, 15D),
            new Bonus("gauntlet_of_bulwark", Stat.KNOCKBACK, 20D));
    public static final Set<String> EFFECTS = Set.of("the_immolator", "tidal_claws", "coral_bardiche",
            "cursed_bow", "wrath_of_the_desert", "soul_render");

    public static Bonus find(String item) {
        return ALL.stream().filter(bonus -> bonus.item().equals(item)).findFirst().orElse(null);
    }

    /**
     * The percent is clamped to 0–100 and shrinks the reduction; for example, reduction 8 at 15
     * percent gives 8 × 0.85 = 6.8.
     */
    public static double mitigation(double reduction, double percent) {
        return reduction * (1D - Math.clamp(percent, 0D, 100D) / 100D);
    }

    public static double spiritual(double finalDamage, double percent) {
        return Math.max(0D, finalDamage) * Math.max(0D, percent) / 100D;
    }

    /**
     * Adds a percent of the maximum but never goes past it; current 40, maximum 100, percent 1
     * gives 41. A value at or above the maximum comes back unchanged.
     */
    public static double restore(double current, double maximum, double percent) {
        return current >= maximum ? current
                : Math.min(maximum, current + Math.max(0D, maximum) * Math.max(0D, percent) / 100D);
    }

    public static boolean ready(long now, long next) {
        return now >= next;
    }
}
