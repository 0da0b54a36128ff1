// Host stand-in.
package net.minecraft.world.item;

import net.minecraft.world.level.ItemLike;

public class Item implements ItemLike {
    private final int maxDamage;

    public Item(Properties properties) { maxDamage = properties.maxDamage; }

    @Override
    public Item asItem() { return this; }

    public int getMaxDamage() { return maxDamage; }

    public static class Properties {
        private int maxDamage;

        /** Stack limits: the stand-in never merges stacks. */
        public Properties stacksTo(int maxStackSize) { return this; }

        /**
         * Only stores the damage; the game's durability also caps the stack at one.
         */
        public Properties durability(int maxDamage) {
            this.maxDamage = maxDamage;
            return this;
        }
    }
}
