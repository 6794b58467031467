package dev.sytetix.tensuracataclysm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.manasmods.tensura.storage.TensuraStorages;

import java.nio.file.Path;

import net.minecraft.world.entity.projectile.Projectile;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WeaponJobTest {
    @Test
    void heldWeaponAddsItsModifierUntilItLeavesTheMainHand(@TempDir Path dir) throws Exception {
        var host = new Host(dir);
        assertEquals("minecraft:generic.knockback_resistance = 0.20", host.run("equip mainhand cataclysm:gauntlet_of_bulwark", "tick").getLast());
        // With the gauntlet gone, the tick ends on its aura line, so no modifier is left.
        assertTrue(host.run("equip mainhand none", "tick").getLast().startsWith("aura "));
    }

    @Test
    void thrownCoralBardicheLowersTheArmourReductionByTheConfiguredPercent(@TempDir Path dir) throws Exception {
        var host = new Host(dir, Host.WEAPONS, "[items.coral_bardiche]\narmorMitigationBypassPercent = 50.0\n");
        host.run("equip mainhand cataclysm:coral_bardiche");
        // Armour 10 against 10 damage: clamp(10 − 10/2, 2, 20)/25 = 20% absorbed, so 8 is dealt;
        // the bardiche halves the reduction of 2 to 1, giving 9.
        assertTrue(host.run("hit 10").getLast().startsWith("dealt 8.00,"));
        assertTrue(host.run("hit 10 bardiche").getLast().startsWith("dealt 9.00,"));
    }

    @Test
    void soulRenderRestoresOncePerCooldownAndTheCooldownSurvivesRespawn(@TempDir Path dir) throws Exception {
        var host = new Host(dir);
        host.run("equip mainhand cataclysm:soul_render");
        TensuraStorages.getExistenceFrom(host.server.player).setSpiritualHealth(50);
        assertTrue(host.run("hit 10").getLast().endsWith("player spiritual health 51.00"));
        // The second hit falls within the cooldown and restores nothing.
        assertTrue(host.run("hit 10").getLast().endsWith("player spiritual health 51.00"));
        host.run("respawn", "equip mainhand cataclysm:soul_render");
        TensuraStorages.getExistenceFrom(host.server.player).setSpiritualHealth(50);
        // The respawned player still has the cooldown; waiting 3 seconds, or 60 game ticks, ends
        // it.
        assertTrue(host.run("hit 10").getLast().endsWith("player spiritual health 50.00"));
        assertTrue(host.run("wait 3", "hit 10").getLast().endsWith("player spiritual health 51.00"));
    }

    @Test
    void chargedCursedBowArrowDealsSpiritualDamageOncePerCooldown(@TempDir Path dir) throws Exception {
        var host = new Host(dir);
        host.run("equip mainhand cataclysm:cursed_bow");
        // clamp(10 − 20/2, 2, 20)/25 = 8% absorbed leaves 18.40, and 5% of that, 0.92, comes off
        // the target's 100 spiritual health.
        assertTrue(host.run("hit 20 arrow").getLast().startsWith("dealt 18.40, target spiritual health 99.08,"));
        assertTrue(host.run("hit 20 arrow").getLast().startsWith("dealt 18.40, target spiritual health 99.08,"));
        host.run("wait 3");
        var arrow = host.server.spawn(new Projectile(host.server.level, host.server.player));
        WeaponCombat.record(arrow, host.server.player, "cursed_bow", false);
        host.server.hit(20, "minecraft:arrow", arrow);
        assertEquals(99.08, TensuraStorages.getExistenceFrom(host.server.target).getSpiritualHealth(), 0.001);
        // The uncharged arrow took nothing and did not start the cooldown, so this charged one
        // takes another 0.92.
        assertTrue(host.run("hit 20 arrow").getLast().startsWith("dealt 18.40, target spiritual health 98.16,"));
    }
}
