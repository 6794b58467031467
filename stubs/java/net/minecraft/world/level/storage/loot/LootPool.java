package net.minecraft.world.level.storage.loot;

import net.minecraft.resources.ResourceLocation;

/** Stand-in for a loot pool: its name, random_chance, item entry and set_count range. */
public record LootPool(String name, double chance, ResourceLocation item, int min, int max) {}
