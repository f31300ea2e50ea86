/* Stand-in for Minecraft's Mule (not the game's code): something to ride, kept in the game's class hierarchy. */
package net.minecraft.world.entity.animal.equine;

public class Mule extends AbstractHorse {}
