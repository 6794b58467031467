package net.minecraft.world.damagesource;

import io.github.manasmods.tensura.damage.TensuraDamageSource;

import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;

/**
 * Stand-in for Minecraft's damage source: its type, the entity that hit and the one that caused
 * it. Tensura adds its resistance bypass level to every source at run time; here it is a field.
 */
public class DamageSource implements TensuraDamageSource {
    private final ResourceKey<DamageType> type;
    private final Entity directEntity, causingEntity;
    private float bypass;

    public DamageSource(ResourceKey<DamageType> type, Entity directEntity, Entity causingEntity) {
        this.type = type; this.directEntity = directEntity; this.causingEntity = causingEntity;
    }
    public ResourceKey<DamageType> type() { return type; }
    public Entity getDirectEntity() { return directEntity; }
    public Entity getEntity() { return causingEntity; }
    public boolean is(TagKey<DamageType> tag) { return tag.contains(type.location()); }
    public boolean is(ResourceKey<DamageType> key) { return type.equals(key); }
    @Override public float tensura$getResistanceBypassLevel() { return bypass; }
    public void tensura$setResistanceBypassLevel(float bypass) { this.bypass = bypass; }
}
