package net.minecraft.world.item;

/** Stand-in for Minecraft's item; an item is known by its id in BuiltInRegistries.ITEM. */
public class Item {}
