package com.github.L_Ender.cataclysm.entity.projectile;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;

/** Stand-in for Cataclysm's thrown Coral Bardiche, a projectile owned by its thrower. */
public class ThrownCoral_Bardiche_Entity extends Projectile {
    public ThrownCoral_Bardiche_Entity(Level level, LivingEntity owner) { super(level, owner); }
}
