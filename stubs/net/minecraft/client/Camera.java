/*
 * Stand-in for Minecraft's Camera (not the game's code): the mixin targets and the members that the
 * mod's camera hooks touch. The launch weaves the hooks into it. No renderer draws from it: the host
 * sets it up for each frame and reads its angles and field of view as the game's renderer does.
 */
package net.minecraft.client;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;

import org.joml.Quaternionf;

public class Camera {
    private Entity entity;
    private float xRot;
    private float yRot;
    private final Quaternionf rotation = new Quaternionf();

    /** Host: the renderer sets the camera up for a frame, following the entity. */
    public void setup(Entity entity, float partialTick) {
        this.entity = entity;
        alignWithEntity(partialTick);
    }

    /** The game's field of view for the frame; the stand-in has no options, so the default. */
    public float calculateFov(float partialTick) {
        return 70.0F;
    }

    /** Takes the followed entity's view angles afresh for the frame. */
    private void alignWithEntity(float partialTicks) {
        setRotation(entity.getYRot(), entity.getXRot());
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
