/* Stand-in for Minecraft's DeltaTracker (not the game's code): how far the frame is into the tick. */
package net.minecraft.client;

public interface DeltaTracker {
    float getGameTimeDeltaPartialTick(boolean runsNormally);
}
