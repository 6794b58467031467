package net.minecraft.server;

import net.minecraft.server.level.ServerLevel;

/** Stand-in for Minecraft's server, which has one level here. */
public class MinecraftServer {
    private final ServerLevel overworld;

    public MinecraftServer(ServerLevel overworld) { this.overworld = overworld; }
    public ServerLevel overworld() { return overworld; }
}
