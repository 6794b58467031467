package mezz.jei.api.gui.ingredient;

import java.util.Optional;

/** Stand-in for JEI's view of one recipe slot. */
public interface IRecipeSlotView {
    Optional<String> getSlotName();
}
