// Host stand-in.
package net.minecraft.world.entity.player;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    public final List<ItemStack> items = slots(36);
    public final List<ItemStack> armor = slots(4);
    public final List<ItemStack> offhand = slots(1);
    public int selected;

    private static List<ItemStack> slots(int size) {
        ItemStack[] stacks = new ItemStack[size];
        Arrays.fill(stacks, ItemStack.EMPTY);
        return Arrays.asList(stacks);
    }

    /**
     * The game returns empty unless selected is 0 to 8; here any items index works.
     */
    public ItemStack getSelected() { return items.get(selected); }

    public void clearContent() {
        for (List<ItemStack> part : List.of(items, armor, offhand)) Collections.fill(part, ItemStack.EMPTY);
    }
}
