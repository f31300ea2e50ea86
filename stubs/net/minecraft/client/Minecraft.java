/*
 * Stand-in for Minecraft's client (not the game's code). It has no world, renderer or window: the
 * host sets the player, the GUI size and the partial tick, calls tick() for each client tick and
 * shows screens. As in the game, the game is paused while a screen is open.
 */
package net.minecraft.client;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.AbstractClientPlayer;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public AbstractClientPlayer player;
    public Screen screen;
    public final Font font = new Font();
    /** Host: the scaled GUI size that screens open at. */
    public int guiWidth = 427;
    public int guiHeight = 240;
    /** Host: how far the frame being drawn is into the current tick. */
    public float partialTick = 1.0F;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public boolean isPaused() {
        return screen != null;
    }

    public void setScreenAndShow(Screen screen) {
        this.screen = screen;
        if (screen != null) screen.init(this, guiWidth, guiHeight);
    }

    public DeltaTracker getDeltaTracker() {
        return runsNormally -> partialTick;
    }

    /** Host: one client tick; it ends with END_CLIENT_TICK. */
    public void tick() {
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }
}
