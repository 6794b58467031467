package net.neoforged.neoforge.common.damagesource;

/** Stand-in for NeoForge's function that changes one reduction of a hit. */
@FunctionalInterface
public interface IReductionFunction {
    float modify(DamageContainer container, float reduction);
}
