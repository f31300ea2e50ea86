package com.mivonex.mixin;

import com.mivonex.animation.RidingAnimationHandler;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.player.PlayerModel;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Hands the posed player model to the rider animation after the game's own pose.
 */
@Environment(EnvType.CLIENT)
@Mixin(PlayerModel.class)
public class PlayerModelMixin {

    @Inject(method = "setupAnim", at = @At("TAIL"))
    private void mivoNex_setupAnim(AvatarRenderState state, CallbackInfo ci) {
        // The animation state follows the local player alone, so other players keep their pose.
        Minecraft client = Minecraft.getInstance();
        if (client.player == null || state.id != client.player.getId()) return;
        RidingAnimationHandler.applyAnimations((PlayerModel) (Object) this, state);
    }
}
