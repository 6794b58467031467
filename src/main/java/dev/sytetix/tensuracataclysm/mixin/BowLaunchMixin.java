/*
 * Records every arrow a player fires from the cursed bow, tagging it with the weapon name and its
 * charge so that later damage handling can tell where the arrow came from.
 */
package dev.sytetix.tensuracataclysm.mixin;

import dev.sytetix.tensuracataclysm.WeaponCombat;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Pseudo
@Mixin(targets = "com.github.L_Ender.cataclysm.items.Cursed_Bow", remap = false)
public abstract class BowLaunchMixin {
    /**
     * Hands the arrow to WeaponCombat.record as shoot spawns it; charged is shoot's boolean
     * argument, true for a fully drawn bow. WeaponHookProbe makes sure there is one such call.
     */
    @Redirect(method = "shoot" + WeaponHookProbe.SHOOT,
            at = @At(value = "INVOKE", target = "Lnet/minecraft/server/level/ServerLevel;addFreshEntity(Lnet/minecraft/world/entity/Entity;)Z"),
            require = 1)
    private boolean launch(ServerLevel spawnLevel, Entity projectile, ServerLevel level, LivingEntity shooter, InteractionHand hand,
                           ItemStack weapon, List<ItemStack> ammo, float velocity, float inaccuracy, boolean charged, Entity target) {
        // Arrows from shooters that are not players still spawn, but they carry no record.
        if (shooter instanceof Player player) WeaponCombat.record(projectile, player, "cursed_bow", charged);
        // The wrapped spawn still runs on the level that shoot passed in, and its result goes back
        // unchanged.
        return spawnLevel.addFreshEntity(projectile);
    }
}
