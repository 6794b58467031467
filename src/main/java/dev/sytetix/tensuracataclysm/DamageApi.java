/*
 * Reaches Tensura's fire check and resistance-bypass level by reflection, resolved once in the
 * static initializer. If either method is missing or returns another type, both are cleared and a
 * warning logged, so available() reports the pair together and ArmorEvents skips fire reduction.
 */
package dev.sytetix.tensuracataclysm;

import java.lang.reflect.Method;

import net.minecraft.world.damagesource.DamageSource;

import org.slf4j.LoggerFactory;

final class DamageApi {
    private static final Method FIRE;
    private static final Method BYPASS;

    static {
        Method fire = null, bypass = null;
        try {
            fire = Class.forName("io.github.manasmods.tensura.damage.TensuraDamageHelper")
                    .getMethod("isFireDamage", DamageSource.class);
            bypass = Class.forName("io.github.manasmods.tensura.damage.TensuraDamageSource")
                    .getMethod("tensura$getResistanceBypassLevel");
            if (fire.getReturnType() != boolean.class || bypass.getReturnType() != float.class)
                throw new NoSuchMethodException("Changed damage API return type");
        } catch (ReflectiveOperationException | LinkageError ex) {
            fire = null; bypass = null;
            LoggerFactory.getLogger("TensuraCataclysmAddon").warn(
                    "Tensura damage API changed; added armor fire protection is disabled. Other armor stat bonuses remain.", ex);
        }
        FIRE = fire; BYPASS = bypass;
    }

    static boolean available() { return FIRE != null && BYPASS != null; }
    static boolean isFire(DamageSource source) {
        // The helper is static, so it is invoked with a null receiver; any failure reads as not
        // fire.
        try { return available() && (boolean) FIRE.invoke(null, source); }
        catch (ReflectiveOperationException | RuntimeException ex) { return false; }
    }
    static double bypass(DamageSource source) {
        // Invoked on the source itself; any failure returns 1, full bypass, so no fire reduction
        // is applied.
        try { return ((Number) BYPASS.invoke(source)).doubleValue(); }
        catch (ReflectiveOperationException | RuntimeException ex) { return 1; }
    }
    private DamageApi() {}
}
