package net.minecraft.world.entity;

/** Stand-in for Minecraft's equipment slots, with the names the game gives them. */
public enum EquipmentSlot {
    MAINHAND("mainhand"), FEET("feet"), LEGS("legs"), CHEST("chest"), HEAD("head");
    private final String name;
    EquipmentSlot(String name) { this.name = name; }
    public String getName() { return name; }
}
