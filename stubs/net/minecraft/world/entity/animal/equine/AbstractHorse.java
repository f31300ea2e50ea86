/* Stand-in for Minecraft's AbstractHorse (not the game's code): something to ride, kept in the game's class hierarchy. */
package net.minecraft.world.entity.animal.equine;

import net.minecraft.world.entity.Entity;

public abstract class AbstractHorse extends Entity {}
