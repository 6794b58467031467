package jeresources.entry;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;

/** Stand-in for JER's mob entry: the drops its tooltip slots index into. */
public class MobEntry {
    private final List<ItemStack> drops = new ArrayList<>();

    public List<ItemStack> getDrops() { return drops; }
}
