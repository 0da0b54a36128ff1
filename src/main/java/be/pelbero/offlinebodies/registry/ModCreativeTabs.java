/*
 * Registers one creative-mode tab in the offline_bodies namespace. The tab takes its title from a
 * translation key, uses the carry sling as its icon, and lists the carry sling and the thief wand.
 */
package be.pelbero.offlinebodies.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModCreativeTabs {
    public static final DeferredRegister<CreativeModeTab> CREATIVE_TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "offline_bodies");

    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> OFFLINE_BODIES_TAB =
            CREATIVE_TABS.register("offline_bodies_tab", () -> CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.offline_bodies"))
                    .icon(() -> new ItemStack(ModItems.CARRY_SLING.get()))
                    .displayItems((parameters, output) -> {
                        // The item holders are read inside these lambdas, so they are resolved
                        // only when the tab is built or its contents are filled, not when this
                        // class loads.
                        output.accept(ModItems.CARRY_SLING.get());
                        output.accept(ModItems.THIEF_WAND.get());
                    }).build());
}
