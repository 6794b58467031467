package net.neoforged.neoforge.common.damagesource;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.damagesource.DamageSource;

/** Stand-in for NeoForge's record of one hit: its source, its damage and the functions that change its reductions. */
public class DamageContainer {
    /**
     * Only ARMOR here; NeoForge also has invulnerability, effects, enchantments and absorption.
     */
    public enum Reduction { ARMOR }

    private final DamageSource source;
    private final Map<Reduction, List<IReductionFunction>> functions = new EnumMap<>(Reduction.class);
    private float newDamage;

    public DamageContainer(DamageSource source, float damage) { this.source = source; this.newDamage = damage; }
    public DamageSource getSource() { return source; }
    public float getNewDamage() { return newDamage; }
    public void setNewDamage(float damage) { newDamage = damage; }
    public void addModifier(Reduction type, IReductionFunction function) {
        functions.computeIfAbsent(type, t -> new ArrayList<>()).add(function);
    }
    /** Runs the functions added for that reduction, in order, then takes what is left off the damage. */
    public void setReduction(Reduction type, float reduction) {
        for (IReductionFunction function : functions.getOrDefault(type, List.of())) reduction = function.modify(this, reduction);
        newDamage = Math.max(0, newDamage - reduction);
    }
}
