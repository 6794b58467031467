package net.minecraft.world.damagesource;

/** Stand-in for Minecraft's data-driven damage type; a type is known by its key alone here. */
public final class DamageType {}
