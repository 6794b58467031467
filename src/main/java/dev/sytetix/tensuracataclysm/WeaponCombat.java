/*
 * Applies weapon bonuses on the server. Entities spawned by three cataclysm projectile classes are
 * tagged in persistent data with the weapon, the owner's UUID and a charged flag. Damage handlers
 * read that tag back through projectile() to apply armor penetration, a spiritual damage bonus and
 * element names. Each player tick keeps one transient attribute modifier per stat weapon in step
 * with the main-hand item, then rescales aura and spiritual health if their maximums moved.
 * Cooldowns are absolute game-time deadlines kept in player persistent data and carried across
 * clones.
 */
package dev.sytetix.tensuracataclysm;

import io.github.manasmods.tensura.storage.TensuraStorages;
import io.github.manasmods.tensura.storage.ep.IExistence;
import io.github.manasmods.tensura.util.EnergyHelper;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.common.damagesource.DamageContainer;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@EventBusSubscriber(modid = TensuraCataclysmAddon.MOD_ID)
public final class WeaponCombat {
    /**
     * These are persistent-data keys. ORIGIN and OWNER name the weapon and player behind a spawned
     * entity, CHARGED marks a charged shot, and the two READY keys hold the game tick at which a
     * player's cooldown ends.
     */
    private static final String ORIGIN = TensuraCataclysmAddon.MOD_ID + ":weapon_origin";
    private static final String OWNER = TensuraCataclysmAddon.MOD_ID + ":weapon_owner";
    private static final String CHARGED = TensuraCataclysmAddon.MOD_ID + ":charged";
    private static final String BOW_READY = TensuraCataclysmAddon.MOD_ID + ":bow_ready";
    private static final String SOUL_READY = TensuraCataclysmAddon.MOD_ID + ":soul_ready";
    /**
     * Package of the projectile classes that capture recognises by their full class name.
     */
    private static final String PREFIX = "com.github.L_Ender.cataclysm.entity.projectile.";

    /**
     * Found once by reflection and left null if the lookup fails; a null value turns off the
     * Cursed Bow spiritual bonus in damaged.
     */
    private static Method SPIRIT;

    static {
        try {
            SPIRIT = Class.forName("io.github.manasmods.tensura.damage.TensuraDamageHelper")
                    .getMethod("directSpiritualHurt", LivingEntity.class, Entity.class, float.class);
        } catch (ReflectiveOperationException | LinkageError error) {
            LoggerFactory.getLogger("TensuraCataclysmAddon")
                    .warn("Spiritual damage API changed; the Cursed Bow spiritual bonus is disabled.", error);
        }
    }

    public static boolean holding(Player player, String item) {
        return matches(player.getMainHandItem(), item);
    }

    /**
     * Compares registry ids, so only the cataclysm item with exactly this path matches, and an
     * empty stack never matches.
     */
    public static boolean matches(ItemStack stack, String item) {
        return !stack.isEmpty() && BuiltInRegistries.ITEM.getKey(stack.getItem())
                .equals(ResourceLocation.fromNamespaceAndPath("cataclysm", item));
    }

    /**
     * Calls a public no-argument method by name and keeps the result only if it is an entity. A
     * missing method, a thrown exception or a non-entity result all give null.
     */
    private static Entity reflected(Entity target, String name) {
        try {
            Object found = target.getClass().getMethod(name).invoke(target);
            return found instanceof Entity entity ? entity : null;
        } catch (ReflectiveOperationException | RuntimeException ex) {
            return null;
        }
    }

    /**
     * Projectiles report their owner directly; other entities are asked through a getCreatorEntity
     * method, if they have one.
     */
    public static Entity owner(Entity entity) {
        return entity instanceof Projectile shot ? shot.getOwner() : reflected(entity, "getCreatorEntity");
    }

    private static boolean playerValid(Player player) {
        // Also rejects the logical client, so tags, modifiers and cooldowns are written only on
        // the server.
        return player.isAlive() && !player.isSpectator() && !player.level().isClientSide();
    }

    public static void record(Entity entity, Player player, String item, boolean charged) {
        // Tags the entity only while the player still holds the weapon in the main hand, so a
        // spawn after switching items carries no bonus.
        if (!playerValid(player) || !holding(player, item)) {
            return;
        }
        CompoundTag data = entity.getPersistentData();
        data.putString(ORIGIN, item);
        data.putUUID(OWNER, player.getUUID());
        data.putBoolean(CHARGED, charged);
    }

    public static void capture(Entity entity) {
        // Already tagged entities are skipped, so an earlier tag, including one that set CHARGED,
        // is not overwritten.
        if (entity.level().isClientSide() || entity.getPersistentData().contains(ORIGIN)) {
            return;
        }
        String item = switch (entity.getClass().getName()) {
            case PREFIX + "Cursed_Sandstorm_Entity" -> "wrath_of_the_desert";
            case PREFIX + "ThrownCoral_Bardiche_Entity" -> "coral_bardiche";
            case PREFIX + "Tidal_Tentacle_Entity" -> "tidal_claws";
            default -> "";
        };
        // Classes not in the switch map to an empty name and stop here, as does any entity whose
        // owner is not a valid player.
        if (item.isEmpty() || !(owner(entity) instanceof Player player) || !playerValid(player)) {
            return;
        }
        if (item.equals("tidal_claws")) {
            // Tentacle segments inherit the tag from the segment that spawned them
            Entity parent = reflected(entity, "getFromEntity");
            // A segment whose parent is the same class and is tagged for this same player copies
            // the tag directly. This skips the holding check, so later segments keep the bonus
            // after a weapon switch; CHARGED is not copied.
            if (parent != null && parent.getClass() == entity.getClass()) {
                CompoundTag data = parent.getPersistentData();
                if (data.getString(ORIGIN).equals(item) && data.hasUUID(OWNER)
                        && data.getUUID(OWNER).equals(player.getUUID())) {
                    CompoundTag persistent = entity.getPersistentData();
                    persistent.putString(ORIGIN, item);
                    persistent.putUUID(OWNER, player.getUUID());
                    return;
                }
            }
        }
        record(entity, player, item, false);
    }

    @SubscribeEvent
    public static void joined(EntityJoinLevelEvent event) {
        capture(event.getEntity());
    }

    /**
     * Returns the weapon stored on the direct entity, or an empty string. The attacker must be a
     * valid player who owns the direct entity and matches the stored UUID, so a tagged entity now
     * owned by someone else gives nothing.
     */
    public static String projectile(DamageSource source) {
        Entity direct = source.getDirectEntity();
        if (direct == null || !(source.getEntity() instanceof Player player)
                || !playerValid(player) || owner(direct) != player) {
            return "";
        }
        CompoundTag data = direct.getPersistentData();
        return data.hasUUID(OWNER) && data.getUUID(OWNER).equals(player.getUUID())
                ? data.getString(ORIGIN) : "";
    }

    /**
     * Tagged sandstorm and tentacle hits give earth and water. Otherwise, only a direct player or
     * mob attack by a player holding the immolator or the tidal claws gives fire or water. An
     * empty result means no element.
     */
    public static String element(DamageSource source) {
        if (!WeaponConfig.SPEC.isLoaded()) return "";
        String item = projectile(source);
        if (item.equals("wrath_of_the_desert") && WeaponConfig.enabled(item)) return "earth";
        if (item.equals("tidal_claws") && WeaponConfig.enabled(item)) return "water";
        if (!(source.getEntity() instanceof Player player) || !playerValid(player)
                || source.getDirectEntity() != player
                || !source.is(DamageTypes.PLAYER_ATTACK) && !source.is(DamageTypes.MOB_ATTACK)) {
            return "";
        }
        if (holding(player, "the_immolator") && WeaponConfig.enabled("the_immolator")) return "fire";
        if (holding(player, "tidal_claws") && WeaponConfig.enabled("tidal_claws")) return "water";
        return "";
    }

    /**
     * Vanilla stats map to built-in attributes. AURA and SHP are looked up under the tensura
     * namespace and give null when that attribute is not registered.
     */
    private static Holder<Attribute> attr(WeaponCatalog.Stat stat) {
        return switch (stat) {
            case DAMAGE -> Attributes.ATTACK_DAMAGE;
            case TOUGHNESS -> Attributes.ARMOR_TOUGHNESS;
            case ARMOR -> Attributes.ARMOR;
            case KNOCKBACK -> Attributes.KNOCKBACK_RESISTANCE;
            case AURA, SHP -> BuiltInRegistries.ATTRIBUTE.getHolder(
                    ResourceLocation.fromNamespaceAndPath("tensura", stat == WeaponCatalog.Stat.AURA
                            ? "max_aura" : "max_spiritual_health")).orElse(null);
        };
    }

    private static double maxSH(Player player) {
        Holder<Attribute> attribute = attr(WeaponCatalog.Stat.SHP);
        // Treats a missing spiritual health attribute as a maximum of zero.
        return attribute == null ? 0D : player.getAttributeValue(attribute);
    }

    @SubscribeEvent
    public static void tick(PlayerTickEvent.Post event) {
        Player player = event.getEntity();
        if (player.level().isClientSide()) return;

        // The maximums are read before any modifier changes, so both the old and new caps are
        // known for the rescale below.
        double oldAura = EnergyHelper.getMaxAura(player);
        double oldSH = maxSH(player);
        boolean changed = false;
        for (WeaponCatalog.Bonus bonus : WeaponCatalog.ALL) {
            Holder<Attribute> holder = attr(bonus.stat());
            if (holder == null) continue;
            AttributeInstance instance = player.getAttribute(holder);
            if (instance == null) continue;

            // Each weapon has its own modifier id, so each bonus is added and removed on its own.
            ResourceLocation id = ResourceLocation.fromNamespaceAndPath(
                    TensuraCataclysmAddon.MOD_ID, "weapon_" + bonus.item());
            AttributeModifier previous = instance.getModifier(id);
            // The target is the percent divided by 100 when every condition holds, otherwise 0,
            // which removes the modifier. Example: the incinerator at 15 gives 0.15 under
            // ADD_MULTIPLIED_TOTAL, raising final attack damage by 15%.
            double amount = playerValid(player) && WeaponConfig.SPEC.isLoaded()
                    && WeaponConfig.enabled(bonus.item()) && holding(player, bonus.item())
                    ? WeaponConfig.percent(bonus) / 100D : 0D;
            // Knockback resistance is added flat, so the gauntlet's 20 becomes +0.2 on the vanilla
            // 0–1 scale.
            AttributeModifier.Operation op = bonus.stat() == WeaponCatalog.Stat.KNOCKBACK
                    ? AttributeModifier.Operation.ADD_VALUE
                    : AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL;
            // Skips the step when the modifier already matches, or is absent and should stay
            // absent, so most ticks leave attributes untouched.
            if (previous != null && previous.amount() == amount && previous.operation() == op
                    || previous == null && amount == 0D) continue;
            if (previous != null) instance.removeModifier(id);
            if (amount != 0D) instance.addTransientModifier(new AttributeModifier(id, amount, op));
            changed = true;
        }
        // Pools are rescaled only on ticks where some modifier actually changed.
        if (!changed) return;

        IExistence existence = TensuraStorages.getExistenceFrom(player);
        if (existence == null) return;
        // Current aura and spiritual health go through ArmorCatalog.afterCapacityDrop with the old
        // and new maximums. They are written back, and marked dirty, only if either value differs.
        double aura = ArmorCatalog.afterCapacityDrop(existence.getAura(), oldAura,
                EnergyHelper.getMaxAura(player));
        double sh = ArmorCatalog.afterCapacityDrop(existence.getSpiritualHealth(), oldSH,
                maxSH(player));
        if (aura != existence.getAura() || sh != existence.getSpiritualHealth()) {
            existence.setAura(aura);
            existence.setSpiritualHealth(sh);
            existence.markDirty();
        }
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void incoming(LivingIncomingDamageEvent event) {
        if (event.getEntity().level().isClientSide() || event.getAmount() <= 0.0F
                || !WeaponConfig.SPEC.isLoaded()) {
            return;
        }
        if (projectile(event.getSource()).equals("coral_bardiche")
                && WeaponConfig.enabled("coral_bardiche")) {
            double percent = WeaponConfig.PENETRATION.get();
            // Scales the armor reduction through mitigation; at 15 percent, armor that would
            // absorb 8 damage absorbs 6.8, so 1.2 more gets through.
            event.addReductionModifier(DamageContainer.Reduction.ARMOR,
                    (container, reduction) -> (float) WeaponCatalog.mitigation(reduction, percent));
        }
    }

    private static long now(Player player) {
        // Cooldowns use overworld game time, so every dimension reads the same clock.
        return player.getServer().overworld().getGameTime();
    }

    @SubscribeEvent
    public static void damaged(LivingDamageEvent.Post event) {
        if (event.getEntity().level().isClientSide() || event.getNewDamage() <= 0.0F
                || !WeaponConfig.SPEC.isLoaded()
                || !(event.getSource().getEntity() instanceof Player player) || !playerValid(player)) {
            return;
        }
        DamageSource source = event.getSource();
        long time = now(player);
        CompoundTag data = player.getPersistentData();

        // Needs a charged shot from a tagged cursed bow, the reflected method, a living target and
        // an elapsed cooldown. A missing BOW_READY reads as 0, so the first shot is always ready.
        if (projectile(source).equals("cursed_bow")
                && source.getDirectEntity().getPersistentData().getBoolean(CHARGED)
                && WeaponConfig.enabled("cursed_bow") && SPIRIT != null && event.getEntity().isAlive()
                && WeaponCatalog.ready(time, data.getLong(BOW_READY))) {
            // Example: 20 final damage at 5 percent gives 1 spiritual damage, and a result of 0
            // leaves the cooldown untouched.
            float damage = (float) WeaponCatalog.spiritual(event.getNewDamage(), WeaponConfig.SPIRITUAL.get());
            if (damage > 0.0F) {
                // The cooldown value is multiplied by 20 ticks per second. It is set before the
                // call, so a call that fails, with its error swallowed, still starts the cooldown.
                data.putLong(BOW_READY, time + WeaponConfig.BOW_COOLDOWN.get() * 20L);
                try {
                    SPIRIT.invoke(null, event.getEntity(), player, damage);
                } catch (ReflectiveOperationException | RuntimeException ignored) {}
            }
        }

        // Soul render needs a direct melee player attack with the item in the main hand. The
        // cooldown starts only when spiritual health actually rose, so hits at full health do not
        // use it.
        if (source.getDirectEntity() == player && source.is(DamageTypes.PLAYER_ATTACK)
                && holding(player, "soul_render") && WeaponConfig.enabled("soul_render")
                && WeaponCatalog.ready(time, data.getLong(SOUL_READY))) {
            IExistence existence = TensuraStorages.getExistenceFrom(player);
            if (existence == null) return;
            double old = existence.getSpiritualHealth();
            double next = WeaponCatalog.restore(old, maxSH(player), WeaponConfig.RESTORE.get());
            if (next > old) {
                data.putLong(SOUL_READY, time + WeaponConfig.SOUL_COOLDOWN.get() * 20L);
                existence.setSpiritualHealth(next);
                existence.markDirty();
            }
        }
    }

    @SubscribeEvent
    public static void clone(PlayerEvent.Clone event) {
        for (String key : List.of(BOW_READY, SOUL_READY)) {
            CompoundTag old = event.getOriginal().getPersistentData();
            if (old.contains(key)) {
                event.getEntity().getPersistentData().putLong(key, old.getLong(key));
            }
        }
    }

    @SubscribeEvent
    public static void validate(ServerStartedEvent event) {
        Logger log = LoggerFactory.getLogger("TensuraCataclysmAddon");
        HashSet<String> items = new HashSet<>(WeaponCatalog.EFFECTS);
        for (WeaponCatalog.Bonus bonus : WeaponCatalog.ALL) items.add(bonus.item());
        for (String item : items) {
            if (!BuiltInRegistries.ITEM.containsKey(
                    ResourceLocation.fromNamespaceAndPath("cataclysm", item))) {
                log.warn("Weapon cataclysm:{} is missing; that item's addon bonuses are unavailable.", item);
            }
        }
        for (WeaponCatalog.Stat stat : List.of(WeaponCatalog.Stat.AURA,
                WeaponCatalog.Stat.SHP)) {
            if (attr(stat) == null) {
                log.warn("Weapon bonus attribute {} is unavailable.", stat);
            }
        }
    }
}
