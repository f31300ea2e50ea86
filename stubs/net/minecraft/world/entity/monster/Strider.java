/* Stand-in for Minecraft's Strider (not the game's code): something to ride, kept in the game's class hierarchy. */
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.Entity;

public class Strider extends Entity {}
