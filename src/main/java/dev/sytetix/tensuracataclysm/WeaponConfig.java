/*
 * Declares the weapon configuration spec once, in the static initializer, and answers toggle and
 * percent queries against it. The spec has a top-level switch and an items section with one
 * subsection per weapon. Catalog weapons get an enabled flag and a 0–1000 bonus percent. Six more
 * named weapons get an enabled flag, and three of those get extra tuning values. Both query
 * methods fall back to defaults until the spec reports it is loaded.
 */
package dev.sytetix.tensuracataclysm;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class WeaponConfig {
    public static final ModConfigSpec SPEC;
    public static final ModConfigSpec.BooleanValue ENABLED;
    public static final ModConfigSpec.DoubleValue PENETRATION;
    public static final ModConfigSpec.DoubleValue SPIRITUAL;
    public static final ModConfigSpec.DoubleValue RESTORE;
    public static final ModConfigSpec.IntValue BOW_COOLDOWN;
    public static final ModConfigSpec.IntValue SOUL_COOLDOWN;
    private static final Map<String, ModConfigSpec.BooleanValue> ITEMS = new HashMap<>();
    private static final Map<String, ModConfigSpec.DoubleValue> VALUES = new HashMap<>();

    static {
        var b = new ModConfigSpec.Builder();
        ENABLED = b.define("enabled", true);
        b.push("items");
        for (var v : WeaponCatalog.ALL) {
            b.push(v.item());
            ITEMS.put(v.item(), b.define("enabled", true));
            VALUES.put(v.item(), b.defineInRange("bonusPercent", v.percent(), 0, 1000));
            b.pop();
        }
        for (String item : List.of("the_immolator", "tidal_claws", "coral_bardiche", "cursed_bow",
                "wrath_of_the_desert", "soul_render")) {
            b.push(item);
            ITEMS.put(item, b.define("enabled", true));
            b.pop();
        }
        // Pushing a name that was pushed earlier reopens that same subsection, so these keys sit
        // beside its enabled flag.
        b.push("coral_bardiche");
        PENETRATION = b.defineInRange("armorMitigationBypassPercent", 15.0, 0, 100);
        b.pop();
        b.push("cursed_bow");
        SPIRITUAL = b.defineInRange("spiritualDamagePercent", 5.0, 0, 1000);
        BOW_COOLDOWN = b.defineInRange("cooldownSeconds", 3, 0, 3600);
        b.pop();
        b.push("soul_render");
        RESTORE = b.defineInRange("spiritualHealthRestorePercent", 1.0, 0, 100);
        SOUL_COOLDOWN = b.defineInRange("cooldownSeconds", 3, 0, 3600);
        b.pop();
        // Closes the items section before the spec is built.
        b.pop();
        SPEC = b.build();
    }

    public static boolean enabled(String item) {
        // Unknown names are always false. Before loading, every known item counts as enabled;
        // after loading, both the top-level switch and the item's own flag must be true, since &&
        // binds before ||.
        return ITEMS.containsKey(item) && (!SPEC.isLoaded() || ENABLED.get() && ITEMS.get(item).get());
    }

    public static double percent(WeaponCatalog.Bonus b) {
        return SPEC.isLoaded() ? VALUES.get(b.item()).get() : b.percent();
    }
}
