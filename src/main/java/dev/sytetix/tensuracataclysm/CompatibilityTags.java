/*
 * Defines tag keys in the addon's own namespace: one item tag and five damage-type tags, built the
 * same way. Data packs fill the tags; ArmorEvents checks FIRE so damage types listed there receive
 * the armor's fire reduction.
 */
package dev.sytetix.tensuracataclysm;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.item.Item;

/** Addon-owned tag keys for cross-mod compatibility. */
public final class CompatibilityTags {
    public static final TagKey<Item> SUPPORTED_ARMOR = TagKey.create(Registries.ITEM,
            ResourceLocation.fromNamespaceAndPath(TensuraCataclysmAddon.MOD_ID, "supported_armor"));

    public static final TagKey<DamageType> FIRE = damage("fire");
    public static final TagKey<DamageType> LIGHTNING = damage("lightning");
    public static final TagKey<DamageType> LIGHT = damage("light");
    public static final TagKey<DamageType> SPIRITUAL = damage("spiritual");
    public static final TagKey<DamageType> NON_PHYSICAL = damage("non_physical");

    /**
     * Every damage tag shares the addon namespace, so only the path differs, e.g. "fire".
     */
    private static TagKey<DamageType> damage(String path) {
        return TagKey.create(Registries.DAMAGE_TYPE,
                ResourceLocation.fromNamespaceAndPath(TensuraCataclysmAddon.MOD_ID, path));
    }

    private CompatibilityTags() {}
}
