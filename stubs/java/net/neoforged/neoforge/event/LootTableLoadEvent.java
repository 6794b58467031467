package net.neoforged.neoforge.event;

import net.minecraft.core.HolderLookup;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.storage.loot.LootTable;
import net.neoforged.bus.api.Event;

/** Stand-in for NeoForge's event posted as each loot table loads, so mods can change it. */
public class LootTableLoadEvent extends Event {
    private final HolderLookup.Provider registries;
    private final ResourceLocation name;
    /**
     * Final here with no setter; NeoForge's event also offers setTable.
     */
    private final LootTable table;

    public LootTableLoadEvent(HolderLookup.Provider registries, ResourceLocation name, LootTable table) {
        this.registries = registries; this.name = name; this.table = table;
    }
    public HolderLookup.Provider getRegistries() { return registries; }
    public ResourceLocation getName() { return name; }
    public LootTable getTable() { return table; }
}
