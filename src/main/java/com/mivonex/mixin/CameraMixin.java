/*
 * Adds an offset from CameraPhysics to the field of view that Camera.calculateFov returns, but
 * only while RidingAnimationHandler reports an active effect.
 */
package com.mivonex.mixin;

import com.mivonex.animation.CameraPhysics;
import com.mivonex.animation.RidingAnimationHandler;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.Camera;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Intercepts Camera.calculateFov to apply the dynamic FOV pulse.
 */
@Environment(EnvType.CLIENT)
@Mixin(Camera.class)
public class CameraMixin {

    /**
     * Injecting at RETURN lets the vanilla FOV be computed first, and cancellable is required for
     * setReturnValue to replace it.
     */
    @Inject(
        method = "calculateFov",
        at = @At("RETURN"),
        cancellable = true
    )
    private void mivoNex_calculateFov(
            float partialTick,
            CallbackInfoReturnable<Float> cir
    ) {
        if (!RidingAnimationHandler.hasAnyEffect()) return;

        float fovDelta = CameraPhysics.INSTANCE.getFovDelta(partialTick);
        // Offsets within ±0.01 leave the vanilla value untouched; for example, 0.005 is ignored
        // while 0.5 is added.
        if (Math.abs(fovDelta) > 0.01f) {
            cir.setReturnValue(cir.getReturnValue() + fovDelta);
        }
    }
}
