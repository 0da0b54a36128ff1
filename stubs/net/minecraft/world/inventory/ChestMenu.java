// Host stand-in.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

public class ChestMenu extends AbstractContainerMenu {
    private final Container container;
    private final int rows;

    private ChestMenu(Container container, int rows) {
        this.container = container;
        this.rows = rows;
    }

    /**
     * The container id and the player inventory are dropped here, and no slots are built, unlike
     * the game.
     */
    public static ChestMenu sixRows(int containerId, Inventory playerInventory, Container container) {
        return new ChestMenu(container, 6);
    }

    public Container getContainer() { return container; }

    public int getRowCount() { return rows; }

    public void setItem(int slot, int stateId, ItemStack stack) { container.setItem(slot, stack); }
}
