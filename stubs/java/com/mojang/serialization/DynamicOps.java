package com.mojang.serialization;

/** Stand-in for DFU's serialization format; only JSON is used here. */
public interface DynamicOps<T> {}
