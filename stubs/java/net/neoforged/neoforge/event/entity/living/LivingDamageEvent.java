package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.common.damagesource.DamageContainer;

/** Stand-in for NeoForge's damage events. */
public abstract class LivingDamageEvent extends Event {
    /** Posted after an entity was hurt, with the damage left after every reduction. */
    public static class Post extends LivingDamageEvent {
        private final LivingEntity entity;
        private final DamageContainer container;

        public Post(LivingEntity entity, DamageContainer container) { this.entity = entity; this.container = container; }
        public LivingEntity getEntity() { return entity; }
        public DamageSource getSource() { return container.getSource(); }
        public float getNewDamage() { return container.getNewDamage(); }
    }
}
