/*
 * Reflectively reads a JEI slot view's name and tests it as an index into the drop list.
 */
package dev.sytetix.tensuracataclysm;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Optional;

/** Skips tooltips for slots whose JEI slot name is not a valid index into the drop list. */
public final class JerTooltipGuard {
    private static Method SLOT;
    private static boolean checked;
    public static boolean valid(String name, int size) {
        try { int i = Integer.parseInt(name); return i >= 0 && i < size; }
        catch (NumberFormatException ex) { return false; }
    }
    public static boolean skip(Object slot, List<?> drops) {
        try {
            // checked is set before the lookup, so a failed lookup leaves SLOT null and later
            // calls return false without retrying.
            if (!checked) { checked = true; SLOT = Class.forName("mezz.jei.api.gui.ingredient.IRecipeSlotView").getMethod("getSlotName"); }
            if (SLOT == null) return false;
            Object value = SLOT.invoke(slot);
            if (!(value instanceof Optional<?> optional)) return false;
            Object name = optional.orElse(null);
            // An unnamed slot counts as "0", valid when the list is non-empty; name "3" with three
            // drops is skipped.
            return !valid(name == null ? "0" : name.toString(), drops.size());
        } catch (ReflectiveOperationException | RuntimeException ex) { return false; }
    }
}
