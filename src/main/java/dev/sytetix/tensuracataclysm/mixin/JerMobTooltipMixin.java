/*
 * Injects at the start of the jeresources mob tooltip handler, if that class exists, and cancels
 * the tooltip whenever JerTooltipGuard.skip accepts the hovered slot and this entry's drops.
 */
package dev.sytetix.tensuracataclysm.mixin;

import dev.sytetix.tensuracataclysm.JerTooltipGuard;

import java.util.List;

import jeresources.entry.MobEntry;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "jeresources.jei.mob.MobTooltip", remap = false)
public abstract class JerMobTooltipMixin {
    @Shadow @Final private MobEntry entry;

    @Inject(method = "onTooltip(Lmezz/jei/api/gui/ingredient/IRecipeSlotView;Ljava/util/List;)V",
            at = @At("HEAD"), cancellable = true, require = 1)
    private void guard(@Coerce Object slot, List<?> tooltip, CallbackInfo ci) {
        if (JerTooltipGuard.skip(slot, entry.getDrops())) ci.cancel();
    }
}
