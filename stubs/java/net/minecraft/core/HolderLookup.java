package net.minecraft.core;

import com.mojang.serialization.DynamicOps;

/** Stand-in for Minecraft's registry lookup handed to loot-table loading. */
public interface HolderLookup {
    interface Provider {
        /** The stand-in's ops need no registry access, so they are handed back as they are. */
        default <V> DynamicOps<V> createSerializationContext(DynamicOps<V> ops) { return ops; }
    }
}
