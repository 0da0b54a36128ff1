package be.pelbero.offlinebodies.item;

import net.minecraft.world.item.Item;

/**
 * The carry sling has no behaviour of its own: OfflineBodyEntity.mobInteract checks for it to pick
 * a body up or put it down.
 */
public class CarrySlingItem extends Item {
    public CarrySlingItem(Properties properties) {
        super(properties);
    }
}
