package io.github.manasmods.tensura.damage;

/** Stand-in for the interface Tensura adds to every damage source at run time. */
public interface TensuraDamageSource {
    /** How much of the target's resistance the hit ignores, 0 to 1. */
    float tensura$getResistanceBypassLevel();
}
