package net.minecraft.server.level;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

/** Stand-in for Minecraft's server level: its game time and the entities that joined it. */
public class ServerLevel extends Level {
    private final MinecraftServer server = new MinecraftServer(this);
    private final IEventBus bus;
    private final Map<Integer, Entity> byId = new HashMap<>();
    private final Map<UUID, Entity> byUuid = new HashMap<>();
    private long gameTime;

    public ServerLevel(IEventBus bus) { this.bus = bus; }
    @Override public boolean isClientSide() { return false; }
    @Override public MinecraftServer getServer() { return server; }
    public long getGameTime() { return gameTime; }
    public void advanceTime(long ticks) { gameTime += ticks; }
    /** Posts EntityJoinLevelEvent, as NeoForge does. */
    public boolean addFreshEntity(Entity entity) {
        // Unlike NeoForge, a cancelled join event neither stops the entity being added nor makes
        // this return false.
        byId.put(entity.getId(), entity);
        byUuid.put(entity.getUUID(), entity);
        bus.post(new EntityJoinLevelEvent(entity));
        return true;
    }
    public Entity getEntity(int id) { return byId.get(id); }
    public Entity getEntity(UUID uuid) { return byUuid.get(uuid); }
}
