package io.github.manasmods.tensura.util;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

/** Stand-in for Tensura's energy helper. */
public final class EnergyHelper {
    /** The entity's tensura:max_aura attribute value, 0 when that attribute is not registered. */
    public static double getMaxAura(LivingEntity entity) {
        return BuiltInRegistries.ATTRIBUTE.getHolder(ResourceLocation.fromNamespaceAndPath("tensura", "max_aura"))
                .map(entity::getAttributeValue).orElse(0.0);
    }
    private EnergyHelper() {}
}
