package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

/** Stand-in for Minecraft's projectile, the entity that shot it being its owner; used plain as an arrow. */
public class Projectile extends Entity {
    private Entity owner;

    /**
     * The game's owner can also be set after construction.
     */
    public Projectile(Level level, Entity owner) { super(level); this.owner = owner; }
    public Entity getOwner() { return owner; }
}
