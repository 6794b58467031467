/*
 * Adds addon lines to item tooltips on the client, and only while the SHOW_TOOLTIPS client setting
 * is on. Any item tagged as supported armor gets a gray compatibility line. Items in the cataclysm
 * namespace then go through the weapon lines. If ArmorCatalog has a bonus for the item path, they
 * also get a gold header, followed by either a disabled notice or a slot line and one aqua line
 * per nonzero configured percentage. Numbers are printed through BigDecimal, so whole values show
 * no decimal part.
 */
package dev.sytetix.tensuracataclysm;

import java.math.BigDecimal;
import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

@EventBusSubscriber(modid = TensuraCataclysmAddon.MOD_ID, value = Dist.CLIENT)
public final class TooltipEvents {
    @SubscribeEvent
    public static void onTooltip(ItemTooltipEvent event) {
        if (!TensuraCataclysmAddon.SHOW_TOOLTIPS.get()) {
            return;
        }

        if (event.getItemStack().is(CompatibilityTags.SUPPORTED_ARMOR)) {
            event.getToolTip().add(Component.translatable("tooltip.tensura_cataclysm_addon.gear_growth")
                    .withStyle(ChatFormatting.GRAY));
        }

        // The registry path is the key for both catalogs; only cataclysm items get past the
        // namespace check.
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(event.getItemStack().getItem());
        if (!id.getNamespace().equals("cataclysm")) {
            return;
        }
        // Weapon lines are added before the armor lookup, so an item found in both catalogs shows
        // weapon lines first.
        weaponTooltip(event, id.getPath());

        ArmorCatalog.Bonus bonus = ArmorCatalog.forItem(id.getPath());
        if (bonus == null) {
            return;
        }

        event.getToolTip().add(Component.translatable("tooltip.tensura_cataclysm_addon.armor_bonuses")
                .withStyle(ChatFormatting.GOLD));
        if (!ArmorConfig.enabled(bonus)) {
            event.getToolTip().add(Component.translatable("tooltip.tensura_cataclysm_addon.disabled")
                    .withStyle(ChatFormatting.GRAY));
            return;
        }
        event.getToolTip().add(
                Component.translatable("tooltip.tensura_cataclysm_addon.slot." + bonus.slot())
                        .withStyle(ChatFormatting.GRAY));

        for (ArmorCatalog.Entry entry : bonus.entries()) {
            double value = ArmorConfig.percent(bonus, entry);
            // Entries configured to exactly zero are left off, so a bonus with every entry at zero
            // shows only the header and slot line.
            if (value == 0D) {
                continue;
            }
            event.getToolTip().add(Component.translatable(
                    "tooltip.tensura_cataclysm_addon." + entry.effect().key(), number(value))
                    .withStyle(ChatFormatting.AQUA));
        }
    }

    /**
     * Example: 15.0 gives "15" and 2.50 gives "2.5"; toPlainString keeps 10.0 as "10" where
     * stripTrailingZeros alone would print 1E+1.
     */
    private static String number(double amount) {
        return BigDecimal.valueOf(amount).stripTrailingZeros().toPlainString();
    }

    /**
     * Handles items that have a stat bonus or are listed in EFFECTS. Stat items get one line with
     * their configured percent, and effect items get a per-item line whose arguments come from
     * WeaponConfig.
     */
    private static void weaponTooltip(ItemTooltipEvent event, String item) {
        WeaponCatalog.Bonus bonus = WeaponCatalog.find(item);
        if (bonus == null && !WeaponCatalog.EFFECTS.contains(item)) {
            return;
        }
        String key = "tooltip.tensura_cataclysm_addon.weapon.";
        // A disabled weapon shows only this line, which replaces both the main-hand line and the
        // bonus line.
        if (!WeaponConfig.enabled(item)) {
            event.getToolTip().add(Component.translatable(key + "disabled")
                    .withStyle(ChatFormatting.AQUA));
            return;
        }
        event.getToolTip().add(Component.translatable(key + "mainhand")
                .withStyle(ChatFormatting.AQUA));
        if (bonus != null) {
            // The key comes from the lower-cased enum name; for example, Stat.SHP gives the key
            // ending in weapon.stat.shp.
            event.getToolTip().add(Component.translatable(
                    key + "stat." + bonus.stat().name().toLowerCase(Locale.ROOT),
                    number(WeaponConfig.percent(bonus))).withStyle(ChatFormatting.AQUA));
            return;
        }
        // Fall back to default values while the server config is not loaded yet
        boolean loaded = WeaponConfig.SPEC.isLoaded();
        // Only three effect items pass arguments, and their cooldowns are passed as raw numbers
        // rather than through number(). The other effect items use a key with no arguments.
        MutableComponent line = switch (item) {
            case "coral_bardiche" -> Component.translatable(key + item,
                    number(loaded ? WeaponConfig.PENETRATION.get() : 15D));
            case "cursed_bow" -> Component.translatable(key + item,
                    number(loaded ? WeaponConfig.SPIRITUAL.get() : 5D),
                    loaded ? WeaponConfig.BOW_COOLDOWN.get() : 3);
            case "soul_render" -> Component.translatable(key + item,
                    number(loaded ? WeaponConfig.RESTORE.get() : 1D),
                    loaded ? WeaponConfig.SOUL_COOLDOWN.get() : 3);
            default -> Component.translatable(key + item);
        };
        event.getToolTip().add(line.withStyle(ChatFormatting.AQUA));
    }
}
