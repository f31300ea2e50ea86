/* Stand-in for Minecraft's Font (not the game's code): there are no glyphs to measure or draw. */
package net.minecraft.client.gui;

public class Font {}
