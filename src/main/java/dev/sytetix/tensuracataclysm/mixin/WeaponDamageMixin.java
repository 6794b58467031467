/*
 * Hooks the same helper class as CompatibilityMixin but decides from the weapon behind a hit. The
 * name that WeaponCombat.element gives for the source forces true on the matching fire, water or
 * earth test, and any other name leaves the helper to decide. MixinPlugin applies it through
 * WeaponHookProbe, not CompatibilityProbe.
 */
package dev.sytetix.tensuracataclysm.mixin;

import dev.sytetix.tensuracataclysm.WeaponCombat;

import net.minecraft.world.damagesource.DamageSource;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Makes Tensura count the element of a weapon hit, as WeaponCombat.element names it. */
@Pseudo
@Mixin(targets = "io.github.manasmods.tensura.damage.TensuraDamageHelper", remap = false)
public abstract class WeaponDamageMixin {
    @Inject(method = "isFireDamage" + CompatibilityProbe.DESC, at = @At("HEAD"), cancellable = true, require = 1)
    private static void fire(DamageSource source, CallbackInfoReturnable<Boolean> cir) {
        // equals is called on element's result, so element must give a non-null name; for a hit
        // with no weapon element, MixinJobTest expects an empty one.
        if (WeaponCombat.element(source).equals("fire")) cir.setReturnValue(true);
    }

    @Inject(method = "isWaterDamage" + CompatibilityProbe.DESC, at = @At("HEAD"), cancellable = true, require = 1)
    private static void water(DamageSource source, CallbackInfoReturnable<Boolean> cir) {
        if (WeaponCombat.element(source).equals("water")) cir.setReturnValue(true);
    }

    @Inject(method = "isEarthDamage" + CompatibilityProbe.DESC, at = @At("HEAD"), cancellable = true, require = 1)
    private static void earth(DamageSource source, CallbackInfoReturnable<Boolean> cir) {
        if (WeaponCombat.element(source).equals("earth")) cir.setReturnValue(true);
    }
}
