package io.github.manasmods.tensura.storage;

import io.github.manasmods.tensura.storage.ep.IExistence;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.entity.Entity;

/** Stand-in for Tensura's storages: one existence held per entity, empty until set. */
public final class TensuraStorages {
    private static final Map<Entity, IExistence> EXISTENCES = new WeakHashMap<>();

    public static IExistence getExistenceFrom(Entity entity) { return EXISTENCES.computeIfAbsent(entity, e -> new Existence()); }

    /** The stand-in has no client, so a dirty storage has nowhere to be synced to. */
    private static final class Existence implements IExistence {
        private double aura, spiritualHealth;

        @Override public double getAura() { return aura; }
        @Override public void setAura(double aura) { this.aura = aura; }
        @Override public double getSpiritualHealth() { return spiritualHealth; }
        @Override public void setSpiritualHealth(double spiritualHealth) { this.spiritualHealth = spiritualHealth; }
        @Override public void markDirty() {}
    }
    private TensuraStorages() {}
}
