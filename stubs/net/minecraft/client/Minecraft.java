// Host stand-in.
package net.minecraft.client;

import net.minecraft.client.resources.SkinManager;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    private final SkinManager skinManager = new SkinManager();

    public static Minecraft getInstance() { return INSTANCE; }

    public SkinManager getSkinManager() { return skinManager; }
}
