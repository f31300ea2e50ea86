/* Stand-in for Minecraft's AvatarRenderState (not the game's code): what a player's model is posed from. */
package net.minecraft.client.renderer.entity.state;

public class AvatarRenderState {
    /** The id of the entity this state was made from. */
    public int id;
    public boolean isPassenger;
}
