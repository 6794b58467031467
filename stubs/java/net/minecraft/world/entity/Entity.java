package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;

/** Stand-in for Minecraft's entity: a level, ids, persistent data and whether it is still alive. */
public class Entity {
    private static int nextId;
    private final int id = ++nextId;
    private final UUID uuid = UUID.randomUUID();
    private final CompoundTag persistentData = new CompoundTag();
    private final Level level;
    private boolean removed;

    public Entity(Level level) { this.level = level; }
    public Level level() { return level; }
    public MinecraftServer getServer() { return level.getServer(); }
    public int getId() { return id; }
    public UUID getUUID() { return uuid; }
    public CompoundTag getPersistentData() { return persistentData; }
    /**
     * Only discard counts here, whereas the game also treats a living entity without health as
     * dead.
     */
    public boolean isAlive() { return !removed; }
    public void discard() { removed = true; }
}
