/* Stand-in for Minecraft's HappyGhast (not the game's code): something to ride, kept in the game's class hierarchy. */
package net.minecraft.world.entity.animal.happyghast;

import net.minecraft.world.entity.Entity;

public class HappyGhast extends Entity {}
