package net.minecraft;

/** Stand-in for Minecraft's text colours the mod uses. */
public enum ChatFormatting { GRAY, GOLD, AQUA }
