/* Stand-in for Minecraft's Camel (not the game's code): something to ride, kept in the game's class hierarchy. */
package net.minecraft.world.entity.animal.camel;

import net.minecraft.world.entity.animal.equine.AbstractHorse;

public class Camel extends AbstractHorse {}
