/*
 * Pins the armour and weapon arithmetic with boundary inputs: percents past 0 and 100, negative
 * values and equal times.
 */
package dev.sytetix.tensuracataclysm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** The rules in ArmorCatalog and WeaponCatalog that the armour and weapon jobs rest on. */
class CatalogRulesTest {
    @Test
    void capacityDropCutsOnlyTheLostCapacityAndNeverBelowTheNewMaximum() {
        // With the maximum dropping from 150 to 100, 120 stops at 100, 80 is untouched, and 200
        // loses exactly the lost 50 to reach 150; a rising maximum changes nothing.
        assertEquals(100, ArmorCatalog.afterCapacityDrop(120, 150, 100));
        assertEquals(80, ArmorCatalog.afterCapacityDrop(80, 150, 100));
        assertEquals(150, ArmorCatalog.afterCapacityDrop(200, 150, 100));
        assertEquals(120, ArmorCatalog.afterCapacityDrop(120, 100, 150));
    }

    @Test
    void fireFactorScalesByThePercentLeftAfterBypassBothClamped() {
        assertEquals(0.85, ArmorCatalog.fireFactor(15, 0), 1e-9);
        // 1 − 0.15 × (1 − 0.4) = 0.91; 150% with a negative bypass clamps to a full cut, and −15%
        // clamps to no cut.
        assertEquals(0.91, ArmorCatalog.fireFactor(15, 0.4), 1e-9);
        assertEquals(1, ArmorCatalog.fireFactor(15, 1), 1e-9);
        assertEquals(0, ArmorCatalog.fireFactor(150, -1), 1e-9);
        assertEquals(1, ArmorCatalog.fireFactor(-15, 0), 1e-9);
    }

    @Test
    void mitigationLowersTheReductionByAClampedPercent() {
        // 8 less 15% is 6.8; 150% clamps to all of it and −5% to none.
        assertEquals(6.8, WeaponCatalog.mitigation(8, 15), 1e-9);
        assertEquals(0, WeaponCatalog.mitigation(8, 150), 1e-9);
        assertEquals(8, WeaponCatalog.mitigation(8, -5), 1e-9);
    }

    @Test
    void spiritualDamageIsAPercentOfTheFinalDamageAndNeverNegative() {
        assertEquals(1, WeaponCatalog.spiritual(20, 5), 1e-9);
        assertEquals(0, WeaponCatalog.spiritual(-20, 5), 1e-9);
        assertEquals(0, WeaponCatalog.spiritual(20, -5), 1e-9);
    }

    @Test
    void restoreAddsAPercentOfMaximumCappedAndNeverLowers() {
        // 1% of 100 lifts 50 to 51, 99.5 stops at 100, and 120, already above the maximum, is
        // kept.
        assertEquals(51, WeaponCatalog.restore(50, 100, 1), 1e-9);
        assertEquals(100, WeaponCatalog.restore(99.5, 100, 1), 1e-9);
        assertEquals(120, WeaponCatalog.restore(120, 100, 1), 1e-9);
    }

    @Test
    void cooldownIsReadyFromItsGameTimeOn() {
        assertTrue(WeaponCatalog.ready(60, 60));
        assertFalse(WeaponCatalog.ready(59, 60));
        assertTrue(WeaponCatalog.ready(0, 0));
    }
}
