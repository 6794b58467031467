package net.minecraft.world.entity.player;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/** Stand-in for Minecraft's player; the stand-in host plays in survival, so never as a spectator. */
public class Player extends LivingEntity {
    public Player(Level level) { super(level); }
    /**
     * Always false; the game checks the game mode.
     */
    public boolean isSpectator() { return false; }
}
