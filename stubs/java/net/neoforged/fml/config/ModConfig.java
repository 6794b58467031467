package net.neoforged.fml.config;

import net.neoforged.neoforge.common.ModConfigSpec;

/** Stand-in for NeoForge's registered config: its side, spec and file name. */
public record ModConfig(Type type, ModConfigSpec spec, String fileName) {
    /**
     * No COMMON or STARTUP here, unlike NeoForge.
     */
    public enum Type { CLIENT, SERVER }
}
