/*
 * Registers the two mod items: a carry sling backed by CarrySlingItem, and a thief wand that is a
 * plain Item with 128 uses. Neither item stacks beyond one.
 */
package be.pelbero.offlinebodies.registry;

import be.pelbero.offlinebodies.item.CarrySlingItem;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModItems {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(Registries.ITEM, "offline_bodies");

    public static final DeferredHolder<Item, Item> CARRY_SLING = ITEMS.register("carry_sling", () -> new CarrySlingItem(new Item.Properties().stacksTo(1)));
    public static final DeferredHolder<Item, Item> THIEF_WAND = ITEMS.register("thief_wand", () -> new Item(new Item.Properties().stacksTo(1).durability(128)));
}
