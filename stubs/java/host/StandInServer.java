package host;

import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.toml.TomlParser;
import com.github.L_Ender.cataclysm.entity.projectile.Cursed_Sandstorm_Entity;
import com.github.L_Ender.cataclysm.entity.projectile.ThrownCoral_Bardiche_Entity;
import com.github.L_Ender.cataclysm.entity.projectile.Tidal_Tentacle_Entity;

import dev.sytetix.tensuracataclysm.ArmorCatalog;
import dev.sytetix.tensuracataclysm.TensuraCataclysmAddon;
import dev.sytetix.tensuracataclysm.WeaponCatalog;
import dev.sytetix.tensuracataclysm.WeaponCombat;

import io.github.manasmods.tensura.storage.TensuraStorages;
import io.github.manasmods.tensura.util.EnergyHelper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.stream.Stream;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.damagesource.DamageContainer;
import net.neoforged.neoforge.event.LootTableLoadEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 * Stand-in for the NeoForge game that loads this mod: it does the loader's and the game's part
 * (one game bus, the mod constructed and its subscribers registered, its configs loaded, the other
 * mods' items and attributes registered, one player and one target mob) and then takes typed
 * commands. It weaves no Mixins: in NeoForge the loader applies them.
 */
public final class StandInServer {
    static final String USAGE = "usage: equip <head|chest|legs|feet|mainhand> <item id|none> | tick | hurt <damage type id> <amount> [resistance bypass level]"
            + " | hit <amount> [sandstorm|bardiche|tentacle|arrow] | wait <seconds> | respawn | loot <boss> | tooltip <item id>";
    public final IEventBus bus = BusBuilder.builder().build();
    public final ServerLevel level = new ServerLevel(bus);
    public final LivingEntity target = new LivingEntity(level);
    public Player player;
    private final PrintStream out;
    private Tidal_Tentacle_Entity lastTentacle;

    public StandInServer(Path configFolder, PrintStream out) throws Exception {
        this.out = out;
        var container = new ModContainer(TensuraCataclysmAddon.MOD_ID);
        new TensuraCataclysmAddon(container);
        registerSubscribers();
        for (ModConfig config : container.configs())
            config.spec().acceptConfig(new TomlParser().parse(configFolder.resolve(config.fileName()), FileNotFoundAction.READ_NOTHING));
        Stream.of(ArmorCatalog.ALL.stream().map(ArmorCatalog.Bonus::item), WeaponCatalog.ALL.stream().map(WeaponCatalog.Bonus::item),
                WeaponCatalog.EFFECTS.stream()).flatMap(s -> s).forEach(item -> register(BuiltInRegistries.ITEM, "cataclysm:" + item, new Item()));
        register(BuiltInRegistries.ITEM, "tensura:elemental_essence", new Item());
        for (String element : List.of("fire", "space", "earth", "water", "wind"))
            register(BuiltInRegistries.ITEM, "tensura:" + element + "_elemental_shard", new Item());
        register(BuiltInRegistries.ATTRIBUTE, "tensura:max_aura", new Attribute(100));
        register(BuiltInRegistries.ATTRIBUTE, "tensura:aura_regeneration_multiplier", new Attribute(1));
        register(BuiltInRegistries.ATTRIBUTE, "tensura:max_spiritual_health", new Attribute(100));
        register(BuiltInRegistries.ATTRIBUTE, "tensura:spiritual_health_regeneration", new Attribute(1));
        player = spawnPlayer();
        target.getAttribute(Attributes.ARMOR).setBaseValue(10);
        TensuraStorages.getExistenceFrom(target).setSpiritualHealth(100);
        level.addFreshEntity(target);
        bus.post(new ServerStartedEvent());
    }

    /** Registers every class of the mod marked @EventBusSubscriber for its id, found in the mod's own classes. */
    private void registerSubscribers() throws Exception {
        Path root = Path.of(TensuraCataclysmAddon.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        try (var files = Files.walk(root.resolve(TensuraCataclysmAddon.class.getPackageName().replace('.', '/')))) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".").replaceAll("\\.class$", "");
                var subscriber = Class.forName(name, false, getClass().getClassLoader()).getAnnotation(EventBusSubscriber.class);
                // Unlike the loader, this does not read the annotation's bus and side settings:
                // every subscriber for this mod id goes on the one game bus.
                if (subscriber != null && subscriber.modid().equals(TensuraCataclysmAddon.MOD_ID)) bus.register(Class.forName(name));
            }
        }
    }

    private static ResourceLocation id(String text) {
        var id = ResourceLocation.tryParse(text);
        if (id == null) throw new IllegalArgumentException(text);
        return id;
    }

    private static <T> void register(Registry<T> registry, String id, T value) {
        if (!registry.containsKey(id(id))) registry.register(id(id), value);
    }

    private Player spawnPlayer() {
        Player spawned = new Player(level);
        var existence = TensuraStorages.getExistenceFrom(spawned);
        existence.setAura(EnergyHelper.getMaxAura(spawned));
        existence.setSpiritualHealth(maxSpiritualHealth(spawned));
        level.addFreshEntity(spawned);
        return spawned;
    }

    private static double maxSpiritualHealth(LivingEntity entity) {
        return entity.getAttributeValue(BuiltInRegistries.ATTRIBUTE.getHolder(id("tensura:max_spiritual_health")).orElseThrow());
    }

    /** Runs one typed command; a wrong command or argument prints the usage line. */
    public void run(String line) {
        String[] a = line.trim().split("\\s+");
        try {
            switch (a[0]) {
                case "equip" -> equip(a[1], a[2]);
                case "tick" -> tick();
                case "hurt" -> hurt(a[1], Float.parseFloat(a[2]), a.length > 3 ? Float.parseFloat(a[3]) : 0);
                case "hit" -> hit(Float.parseFloat(a[1]), a.length > 2 ? a[2] : "melee");
                case "wait" -> { level.advanceTime(Long.parseLong(a[1]) * 20); out.println("game time " + level.getGameTime()); }
                case "respawn" -> respawn();
                case "loot" -> loot(a[1]);
                case "tooltip" -> tooltip(a[1]);
                default -> out.println(USAGE);
            }
        } catch (IllegalArgumentException | IndexOutOfBoundsException | NoSuchElementException ex) {
            out.println(USAGE);
        }
    }

    private Item item(String id) {
        return BuiltInRegistries.ITEM.getHolder(id(id)).orElseThrow().value();
    }

    private void equip(String slotName, String id) {
        EquipmentSlot slot = Stream.of(EquipmentSlot.values()).filter(s -> s.getName().equals(slotName)).findFirst().orElseThrow();
        player.setItemSlot(slot, id.equals("none") ? ItemStack.EMPTY : new ItemStack(item(id)));
        out.println(slotName + ": " + id);
    }

    private void tick() {
        level.advanceTime(1);
        // Only the player's tick events run; nothing else in the level is ticked.
        bus.post(new PlayerTickEvent.Pre(player));
        bus.post(new PlayerTickEvent.Post(player));
        var existence = TensuraStorages.getExistenceFrom(player);
        out.printf(Locale.ROOT, "aura %.2f/%.2f, spiritual health %.2f/%.2f%n", existence.getAura(), EnergyHelper.getMaxAura(player),
                existence.getSpiritualHealth(), maxSpiritualHealth(player));
        BuiltInRegistries.ATTRIBUTE.holders().filter(h -> !player.getAttribute(h).getModifiers().isEmpty())
                .forEach(h -> out.printf(Locale.ROOT, "%s = %.2f%n", h.id(), player.getAttributeValue(h)));
    }

    private static DamageSource source(String type, Entity direct, Entity causing) {
        return new DamageSource(ResourceKey.create(Registries.DAMAGE_TYPE, id(type)), direct, causing);
    }

    private void hurt(String type, float amount, float bypass) {
        DamageSource source = source(type, null, null);
        source.tensura$setResistanceBypassLevel(bypass);
        var container = new DamageContainer(source, amount);
        // Only LivingIncomingDamageEvent is posted, so armour, later reductions and the game's
        // later damage events never run; the printed amount is what the listeners left.
        bus.post(new LivingIncomingDamageEvent(player, container));
        out.printf(Locale.ROOT, "%s %.2f -> %.2f%n", type, amount, container.getNewDamage());
    }

    /** The player hits the target in melee or with a projectile it owns, spawned first. */
    private void hit(float amount, String with) {
        switch (with) {
            case "melee" -> hit(amount, "minecraft:player_attack", player);
            case "sandstorm" -> hit(amount, "minecraft:magic", spawn(new Cursed_Sandstorm_Entity(level, player)));
            case "bardiche" -> hit(amount, "minecraft:trident", spawn(new ThrownCoral_Bardiche_Entity(level, player)));
            case "tentacle" -> {
                var tentacle = new Tidal_Tentacle_Entity(level);
                tentacle.setCreatorEntityUUID(player.getUUID());
                if (lastTentacle != null) tentacle.setFromEntityID(lastTentacle.getId());
                hit(amount, "minecraft:mob_projectile", lastTentacle = spawn(tentacle));
            }
            case "arrow" -> {
                var arrow = spawn(new Projectile(level, player));
                // What the Cursed Bow hook does for a fully drawn bow once the loader has woven it.
                WeaponCombat.record(arrow, player, "cursed_bow", true);
                hit(amount, "minecraft:arrow", arrow);
            }
            default -> throw new IllegalArgumentException(with);
        }
    }

    /**
     * Hurts the target by the player through the direct entity: LivingIncomingDamageEvent, the
     * game's armour rule with the reduction modifiers, then LivingDamageEvent.Post.
     */
    public void hit(float amount, String type, Entity direct) {
        var container = new DamageContainer(source(type, direct, player), amount);
        bus.post(new LivingIncomingDamageEvent(target, container));
        float damage = container.getNewDamage(), armor = (float) target.getAttributeValue(Attributes.ARMOR);
        float absorbed = Math.clamp(armor - damage / (2 + (float) target.getAttributeValue(Attributes.ARMOR_TOUGHNESS) / 4), armor * 0.2F, 20) / 25;
        container.setReduction(DamageContainer.Reduction.ARMOR, damage * absorbed);
        // LivingDamageEvent.Pre, which the game posts before Post, is skipped here, and the
        // target's health is never lowered.
        bus.post(new LivingDamageEvent.Post(target, container));
        out.printf(Locale.ROOT, "dealt %.2f, target spiritual health %.2f, player spiritual health %.2f%n", container.getNewDamage(),
                TensuraStorages.getExistenceFrom(target).getSpiritualHealth(), TensuraStorages.getExistenceFrom(player).getSpiritualHealth());
    }

    public <E extends Entity> E spawn(E entity) { level.addFreshEntity(entity); return entity; }

    private void respawn() {
        Player original = player;
        original.discard();
        player = spawnPlayer();
        bus.post(new PlayerEvent.Clone(player, original));
        out.println("respawned");
    }

    /** Loads cataclysm:entities/&lt;boss&gt;, a table that holds one original pool, and prints its pools. */
    private void loot(String boss) {
        var table = new LootTable();
        table.addPool(new LootPool("original", 1, ResourceLocation.withDefaultNamespace("nether_star"), 1, 1));
        bus.post(new LootTableLoadEvent(new HolderLookup.Provider() {}, ResourceLocation.fromNamespaceAndPath("cataclysm", "entities/" + boss), table));
        for (LootPool pool : table.pools())
            out.printf(Locale.ROOT, "%s: %s, chance %.2f, count %d-%d%n", pool.name(), pool.item(), pool.chance(), pool.min(), pool.max());
    }

    private void tooltip(String id) {
        List<Component> lines = new ArrayList<>();
        bus.post(new ItemTooltipEvent(new ItemStack(item(id)), lines));
        for (Component line : lines) out.println("[" + ((MutableComponent) line).getStyle().name().toLowerCase(Locale.ROOT) + "] " + line.getString());
    }

    /** Starts the server with the config folder of the first argument (default config) and reads commands from standard input. */
    public static void main(String[] args) throws Exception {
        var server = new StandInServer(Path.of(args.length > 0 ? args[0] : "config"), System.out);
        var in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank()) continue;
            System.out.println("> " + line);
            server.run(line);
        }
    }
}
