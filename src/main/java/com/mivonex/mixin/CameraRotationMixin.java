package com.mivonex.mixin;

import com.mivonex.animation.CameraPhysics;
import com.mivonex.animation.RidingAnimationHandler;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.Camera;
import net.minecraft.util.Mth;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Tilts the view by the camera pitch and roll once Camera.alignWithEntity has taken the entity's
 * view angles for the frame.
 */
@Environment(EnvType.CLIENT)
@Mixin(Camera.class)
public abstract class CameraRotationMixin {

    @Shadow
    protected abstract void setRotation(float yRot, float xRot);

    @Inject(method = "alignWithEntity", at = @At("TAIL"))
    private void mivoNex_alignWithEntity(float partialTicks, CallbackInfo ci) {
        // With no active effect, the vanilla angles pass through unchanged.
        if (!RidingAnimationHandler.hasAnyEffect()) return;

        Camera camera = (Camera) (Object) this;
        setRotation(camera.getYRot(), camera.getXRot() + CameraPhysics.INSTANCE.getPitch(partialTicks));
        // Roll turns the view about its own forward axis, after yaw and pitch.
        camera.rotation().rotateZ(CameraPhysics.INSTANCE.getRoll(partialTicks) * Mth.DEG_TO_RAD);
    }
}
