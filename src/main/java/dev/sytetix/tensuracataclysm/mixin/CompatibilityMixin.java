/*
 * Puts a tag test in front of five Tensura damage classifiers: a source that carries the matching
 * compatibility tag gets a fixed answer straight away, and any other source falls through to the
 * helper's own check. Injecting at HEAD lets the tag win over whatever the helper would decide.
 * With require = 1 the mixin fails when a target method is missing, so MixinPlugin applies it only
 * after CompatibilityProbe has found all five by name and descriptor.
 */
package dev.sytetix.tensuracataclysm.mixin;

import dev.sytetix.tensuracataclysm.CompatibilityTags;

import net.minecraft.world.damagesource.DamageSource;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Makes Tensura's damage helpers honour the addon's damage-type compatibility tags. */
@Pseudo
@Mixin(targets = "io.github.manasmods.tensura.damage.TensuraDamageHelper", remap = false)
public abstract class CompatibilityMixin {
    @Inject(method = "isFireDamage" + CompatibilityProbe.DESC, at = @At("HEAD"), cancellable = true, require = 1)
    private static void fire(DamageSource source, CallbackInfoReturnable<Boolean> cir) {
        if (source.is(CompatibilityTags.FIRE)) cir.setReturnValue(true);
    }

    @Inject(method = "isLightningDamage" + CompatibilityProbe.DESC, at = @At("HEAD"), cancellable = true, require = 1)
    private static void lightning(DamageSource source, CallbackInfoReturnable<Boolean> cir) {
        if (source.is(CompatibilityTags.LIGHTNING)) cir.setReturnValue(true);
    }

    @Inject(method = "isLightDamage" + CompatibilityProbe.DESC, at = @At("HEAD"), cancellable = true, require = 1)
    private static void light(DamageSource source, CallbackInfoReturnable<Boolean> cir) {
        if (source.is(CompatibilityTags.LIGHT)) cir.setReturnValue(true);
    }

    @Inject(method = "isSpiritual" + CompatibilityProbe.DESC, at = @At("HEAD"), cancellable = true, require = 1)
    private static void spiritual(DamageSource source, CallbackInfoReturnable<Boolean> cir) {
        if (source.is(CompatibilityTags.SPIRITUAL)) cir.setReturnValue(true);
    }

    @Inject(method = "isPhysicalAttack" + CompatibilityProbe.DESC, at = @At("HEAD"), cancellable = true, require = 1)
    private static void physical(DamageSource source, CallbackInfoReturnable<Boolean> cir) {
        // This is the one inverse rule: a NON_PHYSICAL tag forces false, so tagged damage stops
        // counting as a physical attack.
        if (source.is(CompatibilityTags.NON_PHYSICAL)) cir.setReturnValue(false);
    }
}
