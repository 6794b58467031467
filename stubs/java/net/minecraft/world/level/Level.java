package net.minecraft.world.level;

import net.minecraft.server.MinecraftServer;

/** Stand-in for Minecraft's level; only a ServerLevel has a server. */
public abstract class Level {
    public abstract boolean isClientSide();
    public MinecraftServer getServer() { return null; }
}
