package dev.sytetix.tensuracataclysm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.github.L_Ender.cataclysm.entity.projectile.Cursed_Sandstorm_Entity;
import com.github.L_Ender.cataclysm.entity.projectile.Tidal_Tentacle_Entity;
import com.github.L_Ender.cataclysm.items.Cursed_Bow;

import dev.sytetix.tensuracataclysm.mixin.CompatibilityProbe;
import dev.sytetix.tensuracataclysm.mixin.WeaponHookProbe;

import host.StandInServer;

import io.github.manasmods.tensura.damage.TensuraDamageHelper;

import java.nio.file.Path;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import mezz.jei.api.gui.ingredient.IRecipeSlotView;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.Projectile;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;

class MixinJobTest {
    private static ClassNode node(Class<?> type) throws Exception {
        var node = new ClassNode();
        // Flags 0 keep the method code, which the bow checks walk.
        new ClassReader(type.getName()).accept(node, 0);
        return node;
    }

    private static MethodNode method(ClassNode node, String name) {
        // Picks the first method of that name and ignores overloads; a missing one throws and
        // fails the test.
        return node.methods.stream().filter(m -> m.name.equals(name)).findFirst().orElseThrow();
    }

    @Test
    void probesPassTheTargetsAndFailWhatAHookCannotUse() throws Exception {
        var tentacle = node(Tidal_Tentacle_Entity.class);
        assertTrue(WeaponHookProbe.supports(tentacle, "TidalOriginMixin"));
        // An unknown mixin name is refused rather than let through.
        assertFalse(WeaponHookProbe.supports(tentacle, "UnknownMixin"));
        // Removing getFromEntity alone turns the tentacle check from pass to fail.
        tentacle.methods.remove(method(tentacle, "getFromEntity"));
        assertFalse(WeaponHookProbe.supports(tentacle, "TidalOriginMixin"));

        var helper = node(TensuraDamageHelper.class);
        assertTrue(WeaponHookProbe.supports(helper, "WeaponDamageMixin"));
        Set<String> helpers = helper.methods.stream().map(m -> m.name + m.desc).collect(Collectors.toCollection(HashSet::new));
        assertTrue(CompatibilityProbe.supports(helpers));
        helpers.remove("isLightDamage" + CompatibilityProbe.DESC);
        // Same name with a float return: matching is by name plus descriptor, so the changed
        // return type alone fails the check.
        helpers.add("isLightDamage(Lnet/minecraft/world/damagesource/DamageSource;)F");
        assertFalse(CompatibilityProbe.supports(helpers));

        var bow = node(Cursed_Bow.class);
        assertTrue(WeaponHookProbe.supports(bow, "BowLaunchMixin"));
        var shoot = method(bow, "shoot");
        shoot.access |= Opcodes.ACC_STATIC;
        assertFalse(WeaponHookProbe.supports(bow, "BowLaunchMixin"));
        // The static flag is cleared again so that the next case tests only one change.
        shoot.access &= ~Opcodes.ACC_STATIC;
        for (var insn : shoot.instructions)
            if (insn instanceof MethodInsnNode call && call.name.equals("addFreshEntity")) { shoot.instructions.insert(call, call.clone(null)); break; }
        assertFalse(WeaponHookProbe.supports(bow, "BowLaunchMixin"));
    }

    private static String element(StandInServer server, Entity direct) {
        // The player is always the causing entity, and it is the direct one only for melee.
        return WeaponCombat.element(new DamageSource(direct == server.player ? DamageTypes.PLAYER_ATTACK : DamageTypes.MOB_ATTACK, direct, server.player));
    }

    private static Tidal_Tentacle_Entity tentacle(StandInServer server, Entity from) {
        var tentacle = new Tidal_Tentacle_Entity(server.level);
        tentacle.setCreatorEntityUUID(server.player.getUUID());
        if (from != null) tentacle.setFromEntityID(from.getId());
        return server.spawn(tentacle);
    }

    @Test
    void weaponElementsComeFromTheMeleeWeaponOrTheTaggedProjectile(@TempDir Path dir) throws Exception {
        var host = new Host(dir.resolve("default"));
        var server = host.server;
        host.run("equip mainhand cataclysm:the_immolator");
        assertEquals("fire", element(server, server.player));
        // A plain projectile gets no element even with the immolator in hand.
        assertEquals("", element(server, server.spawn(new Projectile(server.level, server.player))));
        host.run("equip mainhand cataclysm:wrath_of_the_desert");
        assertEquals("earth", element(server, server.spawn(new Cursed_Sandstorm_Entity(server.level, server.player))));
        host.run("equip mainhand cataclysm:tidal_claws");
        assertEquals("water", element(server, server.player));
        // A first segment with no parent takes water from the held claws.
        var first = tentacle(server, null);
        assertEquals("water", element(server, first));
        host.run("equip mainhand none");
        // Its child still reports water with the hand empty, while a parentless segment now
        // reports none, so the test expects the element to come from the chain's first segment.
        assertEquals("water", element(server, tentacle(server, first)));
        assertEquals("", element(server, tentacle(server, null)));

        var disabled = new Host(dir.resolve("disabled"), Host.WEAPONS, "[items.the_immolator]\nenabled = false\n");
        disabled.run("equip mainhand cataclysm:the_immolator");
        // Disabling the immolator in the weapons config takes its fire element away.
        assertEquals("", element(disabled.server, disabled.server.player));
    }

    @Test
    void jerGuardSkipsOnlyASlotNamedPastTheEndOfTheDrops() {
        List<Integer> drops = List.of(1, 2);
        // With two drops, slot "2" lies past the end and is skipped; "1" is in range, and a slot
        // with no name is kept.
        assertTrue(JerTooltipGuard.skip((IRecipeSlotView) () -> Optional.of("2"), drops));
        assertFalse(JerTooltipGuard.skip((IRecipeSlotView) () -> Optional.of("1"), drops));
        assertFalse(JerTooltipGuard.skip((IRecipeSlotView) Optional::empty, drops));
    }
}
