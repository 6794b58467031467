package io.github.manasmods.tensura.damage;

import io.github.manasmods.tensura.storage.TensuraStorages;

import java.util.Arrays;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

/**
 * Stand-in for Tensura's damage helper. An element is read from the damage type's id: a type is
 * of an element when one '_'-separated word of its path names it, e.g. tensura:water_attack.
 */
public final class TensuraDamageHelper {
    public static boolean isFireDamage(DamageSource source) { return source.is(DamageTypeTags.IS_FIRE) || named(source, "fire"); }
    public static boolean isWaterDamage(DamageSource source) { return named(source, "water"); }
    public static boolean isEarthDamage(DamageSource source) { return named(source, "earth"); }
    public static boolean isLightningDamage(DamageSource source) { return named(source, "lightning"); }
    public static boolean isLightDamage(DamageSource source) { return named(source, "light"); }
    public static boolean isSpiritual(DamageSource source) { return named(source, "spiritual"); }
    public static boolean isPhysicalAttack(DamageSource source) {
        return source.is(DamageTypes.PLAYER_ATTACK) || source.is(DamageTypes.MOB_ATTACK);
    }
    /** Lowers the target's spiritual health by the amount, to no less than 0. */
    public static void directSpiritualHurt(LivingEntity target, Entity attacker, float amount) {
        var existence = TensuraStorages.getExistenceFrom(target);
        existence.setSpiritualHealth(Math.max(0, existence.getSpiritualHealth() - amount));
        existence.markDirty();
    }

    private static boolean named(DamageSource source, String word) {
        return Arrays.asList(source.type().location().getPath().split("_")).contains(word);
    }
    private TensuraDamageHelper() {}
}
