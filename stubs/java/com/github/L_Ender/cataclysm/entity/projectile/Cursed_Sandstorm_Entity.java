package com.github.L_Ender.cataclysm.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/** Stand-in for Cataclysm's sandstorm of the Wrath of the Desert; the mod reads its creator by reflection. */
public class Cursed_Sandstorm_Entity extends Entity {
    private final LivingEntity creator;

    public Cursed_Sandstorm_Entity(Level level, LivingEntity creator) { super(level); this.creator = creator; }
    public Entity getCreatorEntity() { return creator; }
}
