/*
 * Turns worn Cataclysm armor into Tensura stat and fire bonuses on the server. Every player tick,
 * update sums the bonuses from the four armor slots via collect, keeps one transient multiplier
 * per attribute effect in step with those totals, and trims stored aura and spiritual health when
 * a maximum falls. Fire reduction has no attribute, so the incoming-damage handler calls collect
 * again and scales fire damage directly. On server start, validate logs catalog items and
 * attributes the registries lack.
 */
package dev.sytetix.tensuracataclysm;

import io.github.manasmods.tensura.storage.TensuraStorages;
import io.github.manasmods.tensura.storage.ep.IExistence;
import io.github.manasmods.tensura.util.EnergyHelper;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

import org.slf4j.LoggerFactory;

@EventBusSubscriber(modid = TensuraCataclysmAddon.MOD_ID)
public final class ArmorEvents {
    /**
     * Returns null for FIRE_REDUCTION and for any attribute missing from the registry, which makes
     * callers skip that effect.
     */
    private static Holder<Attribute> attribute(ArmorCatalog.Effect effect) {
        if (effect.attribute == null) return null;
        return BuiltInRegistries.ATTRIBUTE.getHolder(ResourceLocation.fromNamespaceAndPath("tensura", effect.attribute)).orElse(null);
    }
    private static double maxSH(Player player) {
        var a = attribute(ArmorCatalog.Effect.MAX_SHP);
        return a == null ? 0 : player.getAttributeValue(a);
    }
    /**
     * Percentages from pieces in different slots add up per effect: monstrous_helm plus
     * ignitium_chestplate give MAX_AURA 10 + 15 = 25. A piece counts only in the slot its catalog
     * entry names and only while enabled; dead players, spectators and an unloaded config yield an
     * empty map, which clears every modifier.
     */
    public static Map<ArmorCatalog.Effect, Double> collect(Player player) {
        var totals = new EnumMap<ArmorCatalog.Effect, Double>(ArmorCatalog.Effect.class);
        if (!player.isAlive() || player.isSpectator() || !DropConfig.SPEC.isLoaded()) return totals;
        for (EquipmentSlot slot : new EquipmentSlot[]{EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET}) {
            ItemStack stack = player.getItemBySlot(slot);
            if (stack.isEmpty()) continue;
            ResourceLocation id = BuiltInRegistries.ITEM.getKey(stack.getItem());
            // Item paths are only catalog keys within the cataclysm namespace, so other mods'
            // items with the same path are ignored.
            if (!id.getNamespace().equals("cataclysm")) continue;
            var bonus = ArmorCatalog.forItem(id.getPath());
            if (bonus == null || !ArmorCatalog.matches(bonus, slot.getName()) || !ArmorConfig.enabled(bonus)) continue;
            for (var entry : bonus.entries()) totals.merge(entry.effect(), ArmorConfig.percent(bonus, entry), Double::sum);
        }
        return totals;
    }
    @SubscribeEvent
    public static void validate(ServerStartedEvent event) {
        var log = LoggerFactory.getLogger("TensuraCataclysmAddon");
        for (var bonus : ArmorCatalog.ALL) {
            if (!BuiltInRegistries.ITEM.containsKey(ResourceLocation.fromNamespaceAndPath("cataclysm", bonus.item())))
                log.warn("Armor bonus item cataclysm:{} is missing; that item's bonuses are unavailable.", bonus.item());
        }
        for (var effect : ArmorCatalog.Effect.values())
            if (effect.attribute != null && attribute(effect) == null)
                log.warn("Attribute tensura:{} is missing; that armor stat bonus is unavailable.", effect.attribute);
    }
    @SubscribeEvent
    public static void tick(PlayerTickEvent.Pre event) { if (!event.getEntity().level().isClientSide()) update(event.getEntity()); }
    public static void update(Player player) {
        var totals = collect(player);
        // The maxima are read before any modifier changes so the drop can be measured afterward.
        double oldAura = EnergyHelper.getMaxAura(player), oldSH = maxSH(player);
        boolean changed = false;
        for (var effect : ArmorCatalog.Effect.values()) {
            var holder = attribute(effect);
            if (holder == null) continue;
            var instance = player.getAttribute(holder);
            if (instance == null) continue;
            // A fixed id per effect lets the next tick find and replace this modifier rather than
            // stacking another.
            var id = ResourceLocation.fromNamespaceAndPath(TensuraCataclysmAddon.MOD_ID, "armor_" + effect.key());
            var prev = instance.getModifier(id);
            // A total of 25 becomes 0.25, and ADD_MULTIPLIED_TOTAL then multiplies the final
            // attribute value by 1.25.
            double amount = totals.getOrDefault(effect, 0.0) / 100.0;
            // The modifier is rewritten only when its amount or operation differs, so an unchanged
            // loadout leaves attributes and stored energy untouched each tick; a zero total with
            // no modifier needs nothing.
            if (prev == null || prev.amount() != amount || prev.operation() != AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL) {
                if (prev != null || amount != 0) {
                    if (prev != null) instance.removeModifier(id);
                    if (amount != 0) instance.addTransientModifier(new AttributeModifier(id, amount, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));
                    changed = true;
                }
            }
        }
        if (!changed) return;
        IExistence ep = TensuraStorages.getExistenceFrom(player);
        if (ep == null) return;
        // Only values above the new maximum are lowered, by at most the capacity lost.
        double aura = ArmorCatalog.afterCapacityDrop(ep.getAura(), oldAura, EnergyHelper.getMaxAura(player));
        double sh = ArmorCatalog.afterCapacityDrop(ep.getSpiritualHealth(), oldSH, maxSH(player));
        if (aura != ep.getAura() || sh != ep.getSpiritualHealth()) { ep.setAura(aura); ep.setSpiritualHealth(sh); ep.markDirty(); }
    }
    /**
     * Runs at lowest priority so it scales the amount other listeners have already settled on.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void damage(LivingIncomingDamageEvent event) {
        if (!(event.getEntity() instanceof Player player) || player.level().isClientSide() || event.getAmount() <= 0) return;
        if (!DamageApi.available()) return;
        var source = event.getSource();
        if (source.is(DamageTypeTags.BYPASSES_INVULNERABILITY)) return;
        if (!source.is(DamageTypeTags.IS_FIRE) && !source.is(CompatibilityTags.FIRE) && !DamageApi.isFire(source)) return;
        // Resistance-bypassing sources count as full bypass, which makes fireFactor return 1 and
        // leaves the damage as is.
        double bypass = source.is(DamageTypeTags.BYPASSES_RESISTANCE) ? 1 : DamageApi.bypass(source);
        double percent = collect(player).getOrDefault(ArmorCatalog.Effect.FIRE_REDUCTION, 0.0);
        event.setAmount((float) (event.getAmount() * ArmorCatalog.fireFactor(percent, bypass)));
    }
}
