package net.minecraft.world.entity.ai.attributes;

/** Stand-in for Minecraft's attribute: only its default base value. */
public class Attribute {
    private final double defaultValue;

    public Attribute(double defaultValue) { this.defaultValue = defaultValue; }
    public double getDefaultValue() { return defaultValue; }
}
