/* Stand-in for Minecraft's AbstractMinecart (not the game's code): something to ride, kept in the game's class hierarchy. */
package net.minecraft.world.entity.vehicle.minecart;

import net.minecraft.world.entity.Entity;

public abstract class AbstractMinecart extends Entity {}
