/* Stand-in for Minecraft's ModelPart (not the game's code): a part's rotation in radians. */
package net.minecraft.client.model.geom;

public class ModelPart {
    public float xRot;
    public float yRot;
    public float zRot;
}
