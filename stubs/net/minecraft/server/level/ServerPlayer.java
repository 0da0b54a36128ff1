// Host stand-in.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class ServerPlayer extends Player {
    public final MinecraftServer server;
    public AbstractContainerMenu containerMenu;
    /** What this player's client would show: the last message and the title of the open menu. */
    public Component lastMessage;
    public Component menuTitle;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, profile);
        this.server = server;
    }

    public ServerLevel serverLevel() { return (ServerLevel) level(); }

    public void teleportTo(ServerLevel level, double x, double y, double z, float yaw, float pitch) {
        setLevel(level);
        moveTo(x, y, z, yaw, pitch);
    }

    public void displayClientMessage(Component message, boolean actionBar) { lastMessage = message; }

    public void openMenu(SimpleMenuProvider provider) {
        // The container id is always 1 here; the game advances it for each menu opened.
        containerMenu = provider.menuConstructor().createMenu(1, getInventory(), this);
        menuTitle = provider.title();
    }
}
