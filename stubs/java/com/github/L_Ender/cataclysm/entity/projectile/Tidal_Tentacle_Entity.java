package com.github.L_Ender.cataclysm.entity.projectile;

import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

/**
 * Stand-in for one segment of Cataclysm's Tidal Claws tentacle: it knows its creator by UUID and
 * the segment it grew from by entity id, both looked up in its level.
 */
public class Tidal_Tentacle_Entity extends Entity {
    private UUID creator;
    private int from;

    public Tidal_Tentacle_Entity(Level level) { super(level); }
    public void setCreatorEntityUUID(UUID id) { creator = id; }
    public void setFromEntityID(int id) { from = id; }
    public Entity getCreatorEntity() { return creator != null && level() instanceof ServerLevel server ? server.getEntity(creator) : null; }
    public Entity getFromEntity() { return level() instanceof ServerLevel server ? server.getEntity(from) : null; }
}
