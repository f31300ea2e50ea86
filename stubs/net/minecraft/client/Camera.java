/*
 * Stand-in for Minecraft's Camera (not the game's code): the mixin targets and the members that the
 * mod's camera hooks touch. No renderer draws from it, and nothing weaves the hooks into it.
 */
package net.minecraft.client;

import net.minecraft.util.Mth;

import org.joml.Quaternionf;

public class Camera {
    private float xRot;
    private float yRot;
    private final Quaternionf rotation = new Quaternionf();

    /** The game's field of view for the frame; the stand-in has no options, so the default. */
    private float calculateFov(float partialTick) {
        return 70.0F;
    }

    /** In the game this takes the followed entity's view angles; the stand-in follows none. */
    private void alignWithEntity(float partialTicks) {
        setRotation(yRot, xRot);
    }

    public float getXRot() { return xRot; }
    public float getYRot() { return yRot; }
    public Quaternionf rotation() { return rotation; }

    protected void setRotation(float yRot, float xRot) {
        this.xRot = xRot;
        this.yRot = yRot;
        rotation.rotationYXZ(-yRot * Mth.DEG_TO_RAD, -xRot * Mth.DEG_TO_RAD, 0.0F);
    }
}
