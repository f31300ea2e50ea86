/* Stand-in for Minecraft's AbstractBoat (not the game's code): something to ride, kept in the game's class hierarchy. */
package net.minecraft.world.entity.vehicle.boat;

import net.minecraft.world.entity.Entity;

public abstract class AbstractBoat extends Entity {}
