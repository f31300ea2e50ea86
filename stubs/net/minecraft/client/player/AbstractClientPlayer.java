/* Stand-in for Minecraft's client-side player (not the game's code); the host makes the local player. */
package net.minecraft.client.player;

import net.minecraft.world.entity.Entity;

public class AbstractClientPlayer extends Entity {
    private int fallFlyTicks;

    public int getFallFlyingTicks() { return fallFlyTicks; }

    /** Host: the player opens the elytra. */
    public void startFallFlying() { fallFlyTicks = 1; }
    public void stopFallFlying() { fallFlyTicks = 0; }
}
