/* Stand-in for Minecraft's NarratableEntry (not the game's code): something the narrator reads. */
package net.minecraft.client.gui.narration;

public interface NarratableEntry {}
