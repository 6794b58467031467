package net.minecraft.network.chat;

/** Stand-in for Minecraft's text component. */
public interface Component {
    static MutableComponent translatable(String key, Object... args) { return new MutableComponent(key, args); }
    /** The text in English. */
    String getString();
}
