package com.mojang.serialization;

/** Stand-in for DFU's codec, decoding only. */
public interface Codec<A> {
    <T> DataResult<A> parse(DynamicOps<T> ops, T input);
}
