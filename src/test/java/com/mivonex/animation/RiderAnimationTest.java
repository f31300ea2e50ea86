package com.mivonex.animation;

import static org.junit.jupiter.api.Assertions.*;

import com.mivonex.Game;
import com.mivonex.config.ModConfig;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.player.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.animal.equine.Horse;
import net.minecraft.world.entity.animal.pig.Pig;

import org.junit.jupiter.api.Test;

class RiderAnimationTest {

    private static final PlayerModel MODEL = new PlayerModel();

    /** The game's seated pose for the local player, then the rider animation, as the model hook runs them. */
    private static String pose(boolean animate) {
        AvatarRenderState state = new AvatarRenderState();
        state.id = Game.CLIENT.player.getId();
        state.isPassenger = true;
        MODEL.setupAnim(state);
        if (animate) RidingAnimationHandler.applyAnimations(MODEL, state);
        StringBuilder angles = new StringBuilder();
        for (ModelPart part : new ModelPart[] {MODEL.head, MODEL.body, MODEL.rightArm, MODEL.leftArm,
                MODEL.rightLeg, MODEL.leftLeg})
            angles.append(part.xRot).append(' ').append(part.yRot).append(' ').append(part.zRot).append(' ');
        return angles.toString();
    }

    private static AbstractClientPlayer ride(Entity mount, boolean riderAnimation) {
        AbstractClientPlayer player = Game.reset();
        ModConfig.INSTANCE.enableThirdPerson = riderAnimation;
        mount.setOnGround(true);
        player.startRiding(mount);
        for (int i = 0; i < 30; i++) Game.move(mount, 0.25, 0f);
        return player;
    }

    @Test
    void ridingPosesTheRiderPerMountUntilOffOrDismounted() {
        String game = pose(false);
        ride(new Horse(), true);
        String horse = pose(true);
        assertNotEquals(game, horse);

        AbstractClientPlayer player = ride(new Pig(), true);
        assertNotEquals(horse, pose(true));
        player.stopRiding();
        Game.tick(15);
        assertEquals(game, pose(true));

        ride(new Horse(), false);
        assertEquals(game, pose(true));
    }
}
