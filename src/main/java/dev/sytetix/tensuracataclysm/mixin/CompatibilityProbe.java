/*
 * Checks that a class exposes the five listed damage-source helpers, each taking a DamageSource
 * and returning boolean, by looking up name-plus-descriptor strings in the given set.
 */
package dev.sytetix.tensuracataclysm.mixin;

import java.util.List;
import java.util.Set;

public final class CompatibilityProbe {
    public static final String DESC = "(Lnet/minecraft/world/damagesource/DamageSource;)Z";
    public static final List<String> HELPERS = List.of("isFireDamage", "isLightningDamage", "isLightDamage",
            "isSpiritual", "isPhysicalAttack");

    public static boolean supports(Set<String> methods) {
        return HELPERS.stream().allMatch(name -> methods.contains(name + DESC));
    }
}
