package com.mojang.serialization;

import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;

/** Stand-in for DFU's result: a value, possibly partial, and the errors met while making it. */
public record DataResult<R>(Optional<R> value, List<String> errors) {
    public Optional<R> resultOrPartial(Consumer<String> onError) {
        if (!errors.isEmpty()) onError.accept(String.join("; ", errors));
        return value;
    }
}
