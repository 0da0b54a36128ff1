// Host stand-in (NeoForge 21.1): only what the mod calls.
package net.neoforged.neoforge.common;

import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;

public final class NeoForge {
    /** The game bus: gameplay events such as players joining and leaving. */
    public static final IEventBus EVENT_BUS = BusBuilder.builder().build();
}
