/*
 * Registers one config section per catalog armor piece and answers enabled and percentage queries
 * from it. register must run while the shared spec is built, filling the maps the getters read;
 * until that spec is loaded the getters fall back to everything enabled and the catalog defaults.
 */
package dev.sytetix.tensuracataclysm;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class ArmorConfig {
    private static final Map<String, ModConfigSpec.BooleanValue> ITEMS = new HashMap<>();
    private static final Map<String, Map<ArmorCatalog.Effect, ModConfigSpec.DoubleValue>> VALUES = new HashMap<>();
    public static ModConfigSpec.BooleanValue ENABLED;
    public static void register(ModConfigSpec.Builder b) {
        b.comment("Added bonuses require the correct vanilla armor slot; inventory, hands, and cosmetic slots do not activate them.",
                "Percentages use 15.0 = 15%. Existing equipment EP growth is unchanged.").push("armorBonuses");
        ENABLED = b.define("enabled", true);
        for (var bonus : ArmorCatalog.ALL) {
            b.push(bonus.item());
            ITEMS.put(bonus.item(), b.define("enabled", true));
            var values = new EnumMap<ArmorCatalog.Effect, ModConfigSpec.DoubleValue>(ArmorCatalog.Effect.class);
            // Values sit under each effect's lowercase key inside the item's section, e.g.
            // armorBonuses.ignitium_chestplate.fire_reduction.
            for (var e : bonus.entries()) values.put(e.effect(), b.defineInRange(e.effect().key(), e.percent(), 0, e.effect() == ArmorCatalog.Effect.FIRE_REDUCTION ? 100 : 1000));
            VALUES.put(bonus.item(), values);
            b.pop();
        }
        b.pop();
    }
    public static boolean enabled(ArmorCatalog.Bonus bonus) {
        // Both the global switch and the item's own switch must be on; ITEMS holds every catalog
        // item once register has run.
        return !DropConfig.SPEC.isLoaded() || ENABLED.get() && ITEMS.get(bonus.item()).get();
    }
    public static double percent(ArmorCatalog.Bonus bonus, ArmorCatalog.Entry entry) {
        return DropConfig.SPEC.isLoaded() ? VALUES.get(bonus.item()).get(entry.effect()).get() : entry.percent();
    }
}
