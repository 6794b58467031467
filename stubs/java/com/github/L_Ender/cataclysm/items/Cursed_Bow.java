package com.github.L_Ender.cataclysm.items;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** Stand-in for Cataclysm's Cursed Bow: shoot spawns one arrow owned by the shooter. */
public class Cursed_Bow extends Item {
    public void shoot(ServerLevel level, LivingEntity shooter, InteractionHand hand, ItemStack weapon, List<ItemStack> ammo,
                      float velocity, float inaccuracy, boolean charged, Entity target) {
        level.addFreshEntity(new Projectile(level, shooter));
    }
}
