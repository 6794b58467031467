package net.minecraft.core;

import net.minecraft.resources.ResourceLocation;

/** Stand-in for Minecraft's holder of a registered value. */
public interface Holder<T> {
    T value();

    /** A holder made by registering a value under an id. */
    record Reference<T>(ResourceLocation id, T value) implements Holder<T> {}
}
