package com.mojang.serialization;

import com.google.gson.JsonElement;

/** Stand-in for DFU's JSON format. */
public final class JsonOps implements DynamicOps<JsonElement> {
    public static final JsonOps INSTANCE = new JsonOps();
    private JsonOps() {}
}
