/*
 * Hooks the tidal tentacle projectile class, if present. After either its creator UUID or its
 * source entity ID is set, the entity is handed to WeaponCombat.capture.
 */
package dev.sytetix.tensuracataclysm.mixin;

import dev.sytetix.tensuracataclysm.WeaponCombat;

import java.util.UUID;

import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "com.github.L_Ender.cataclysm.entity.projectile.Tidal_Tentacle_Entity", remap = false)
public abstract class TidalOriginMixin {
    @Inject(method = "setCreatorEntityUUID(Ljava/util/UUID;)V", at = @At("TAIL"), require = 1)
    private void creator(UUID id, CallbackInfo ci) { WeaponCombat.capture((Entity) (Object) this); }

    @Inject(method = "setFromEntityID(I)V", at = @At("TAIL"), require = 1)
    private void parent(int id, CallbackInfo ci) { WeaponCombat.capture((Entity) (Object) this); }
}
