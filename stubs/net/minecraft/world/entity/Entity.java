/*
 * Stand-in for Minecraft's Entity (not the game's code): the state the mod reads. There is no world
 * to move it: the host sets its motion, rotation, ground, riding and flags.
 */
package net.minecraft.world.entity;

import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private static int nextId;

    private final int id = nextId++;
    private Vec3 deltaMovement = Vec3.ZERO;
    private float yRot;
    private float xRot;
    private boolean onGround;
    private boolean swimming;
    private boolean inWater;
    private boolean sprinting;
    private Entity vehicle;

    public int getId() { return id; }

    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(Vec3 deltaMovement) { this.deltaMovement = deltaMovement; }

    public float getYRot() { return yRot; }
    public void setYRot(float yRot) { this.yRot = yRot; }
    public float getXRot() { return xRot; }
    public void setXRot(float xRot) { this.xRot = xRot; }

    public boolean onGround() { return onGround; }
    public void setOnGround(boolean onGround) { this.onGround = onGround; }

    public Entity getVehicle() { return vehicle; }
    public boolean isPassenger() { return vehicle != null; }

    public boolean startRiding(Entity vehicle) {
        this.vehicle = vehicle;
        return true;
    }

    public void stopRiding() {
        vehicle = null;
    }

    public boolean isSwimming() { return swimming; }
    public void setSwimming(boolean swimming) { this.swimming = swimming; }
    public boolean isInWater() { return inWater; }
    /** Host: the entity enters or leaves water. */
    public void setInWater(boolean inWater) { this.inWater = inWater; }
    public boolean isSprinting() { return sprinting; }
    public void setSprinting(boolean sprinting) { this.sprinting = sprinting; }
}
