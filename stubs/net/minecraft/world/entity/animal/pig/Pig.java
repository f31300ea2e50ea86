/* Stand-in for Minecraft's Pig (not the game's code): something to ride, kept in the game's class hierarchy. */
package net.minecraft.world.entity.animal.pig;

import net.minecraft.world.entity.Entity;

public class Pig extends Entity {}
