package io.github.manasmods.tensura.storage.ep;

/** Stand-in for Tensura's energy storage of one entity: its aura and spiritual health. */
public interface IExistence {
    double getAura();
    void setAura(double aura);
    double getSpiritualHealth();
    void setSpiritualHealth(double spiritualHealth);
    /** Marks the storage for syncing to the client. */
    void markDirty();
}
