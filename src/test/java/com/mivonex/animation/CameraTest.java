/*
 * Drives the camera and model hooks through mounts, gliding, walking, sprinting and swimming,
 * reading CameraPhysics.INSTANCE after each client tick. Game.move turns the mover, sets its
 * motion and ticks once, and a Camera set up for the player must show the vanilla angles plus the
 * physics' pitch and roll. All tests share that one instance, so each begins with Game.reset,
 * which ticks until every effect has faded.
 */
package com.mivonex.animation;

import static org.junit.jupiter.api.Assertions.*;

import com.mivonex.Game;
import com.mivonex.animation.RidingAnimationHandler.MountType;
import com.mivonex.config.MivoNexConfigScreen;
import com.mivonex.config.ModConfig;

import java.util.Map;

import net.minecraft.client.Camera;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.animal.camel.Camel;
import net.minecraft.world.entity.animal.equine.AbstractHorse;
import net.minecraft.world.entity.animal.equine.Donkey;
import net.minecraft.world.entity.animal.equine.Horse;
import net.minecraft.world.entity.animal.equine.Llama;
import net.minecraft.world.entity.animal.equine.Mule;
import net.minecraft.world.entity.animal.happyghast.HappyGhast;
import net.minecraft.world.entity.animal.pig.Pig;
import net.minecraft.world.entity.monster.Strider;
import net.minecraft.world.entity.vehicle.boat.AbstractBoat;
import net.minecraft.world.entity.vehicle.minecart.AbstractMinecart;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

class CameraTest {

    private static final CameraPhysics CAMERA = CameraPhysics.INSTANCE;

    /** The camera's roll in degrees, read from its rotation as the game's renderer uses it. */
    private static float roll(Camera camera) {
        // getEulerAnglesYXZ splits the rotation into yaw, pitch and roll in that order, so z is
        // the turn about the view axis that the mixin adds with rotateZ.
        return (float) Math.toDegrees(camera.rotation().getEulerAnglesYXZ(new Vector3f()).z);
    }

    private static Horse mountHorse(AbstractClientPlayer player) {
        Horse horse = new Horse();
        horse.setOnGround(true);
        player.startRiding(horse);
        return horse;
    }

    @Test
    void aGallopReachesTheCameraAndTheLocalModelThenFadesToTheGamesOwn() {
        AbstractClientPlayer player = Game.reset();
        player.setXRot(10f);
        // Another player's id yields the pose the game leaves alone, since the model hook acts
        // only on the local player's id.
        int other = new AbstractClientPlayer().getId();
        String gamePose = Game.pose(other);
        Camera camera = new Camera();
        float maxPitch = 0, maxRoll = 0;
        Horse horse = mountHorse(player);
        for (int i = 0; i < 40; i++) {
            Game.move(horse, 0.3, 1f);
            // A partial tick of 0.5 tests the in-between frame: the camera pitch must be the
            // player's 10 degrees plus the physics pitch at that same partial tick.
            camera.setup(player, 0.5f);
            assertEquals(10f + CAMERA.getPitch(0.5f), camera.getXRot(), 1e-4f);
            assertEquals(CAMERA.getRoll(0.5f), roll(camera), 1e-3f);
            maxPitch = Math.max(maxPitch, Math.abs(CAMERA.getPitch(0.5f)));
            maxRoll = Math.max(maxRoll, Math.abs(CAMERA.getRoll(0.5f)));
        }
        // Both pitch and roll must pass 0.1 degree in size on some tick, so the motion is visible,
        // not just nonzero.
        assertTrue(maxPitch > 0.1f && maxRoll > 0.1f, maxPitch + " " + maxRoll);
        assertTrue(CAMERA.getFovDelta(0.5f) > 1f);
        // 70 is the field of view with no effect, as the end of this test shows, and the hook adds
        // the fov delta to it.
        assertEquals(70f + CAMERA.getFovDelta(0.5f), camera.calculateFov(0.5f), 1e-4f);
        assertNotEquals(gamePose, Game.pose(player.getId()));
        assertEquals(gamePose, Game.pose(other));

        // Forty ticks after dismounting, every value must return: pitch exactly 10, roll near 0,
        // fov exactly 70, and the local pose equal to the game's.
        player.stopRiding();
        Game.tick(40);
        camera.setup(player, 0.5f);
        assertEquals(10f, camera.getXRot());
        assertEquals(0f, roll(camera), 1e-4f);
        assertEquals(70f, camera.calculateFov(0.5f));
        assertEquals(gamePose, Game.pose(player.getId()));
    }

    @Test
    void aHappyGhastBanksIntoTurnsWithNoFovChange() {
        AbstractClientPlayer player = Game.reset();
        HappyGhast ghast = new HappyGhast();
        player.startRiding(ghast);
        // Ten degrees a tick for 30 ticks is a hard turn. Turning this way must bank the roll
        // below -1.5 degrees, while a happy ghast adds no fov change at all.
        for (int i = 0; i < 30; i++) Game.move(ghast, 0.2, 10f);
        assertTrue(CAMERA.getRoll(1f) < -1.5f, "roll " + CAMERA.getRoll(1f));
        assertEquals(0f, CAMERA.getFovDelta(1f), 1e-6f);
    }

    /**
     * Each call resets first, so fast and slow glides both start from no effect; the result is the
     * fov delta after 40 straight ticks at the given speed.
     */
    private static float glideFov(double speed) {
        AbstractClientPlayer player = Game.reset();
        player.setOnGround(false);
        player.startFallFlying();
        for (int i = 0; i < 40; i++) Game.move(player, speed, 0f);
        return CAMERA.getFovDelta(1f);
    }

    @Test
    void anElytraGlideWidensTheViewWithSpeed() {
        // At 1.0 block per tick the view must widen by over 4 degrees; at 0.05 by a small but real
        // amount, between 0.3 and 2.
        float fast = glideFov(1.0);
        float slow = glideFov(0.05);
        assertTrue(fast > 4f, "fast " + fast);
        assertTrue(slow > 0.3f && slow < 2f, "slow " + slow);
    }

    /** The mean camera pitch over the second half of a 40-tick walk, and the roll's range. */
    private static float[] walk(boolean sprinting) {
        AbstractClientPlayer player = Game.reset();
        player.setSprinting(sprinting);
        float pitch = 0, minRoll = 0, maxRoll = 0;
        for (int i = 0; i < 40; i++) {
            Game.move(player, 0.2, 0f);
            // Only ticks 20 to 39 count, each weighted 1/20, so the sum is the mean over those 20
            // ticks and the first 20 are left out.
            if (i >= 20) pitch += CAMERA.getPitch(1f) / 20;
            minRoll = Math.min(minRoll, CAMERA.getRoll(1f));
            maxRoll = Math.max(maxRoll, CAMERA.getRoll(1f));
        }
        // Walking and sprinting must never touch the field of view.
        assertEquals(0f, CAMERA.getFovDelta(1f));
        return new float[] {pitch, minRoll, maxRoll};
    }

    @Test
    void walkingSwaysTheViewAndSprintingLeansItForward() {
        float[] walking = walk(false);
        float[] sprinting = walk(true);
        assertTrue(walking[1] < -0.01f && walking[2] > 0.01f, walking[1] + " " + walking[2]);
        // The walking roll must reach beyond 0.01 degree on both sides of zero, and at the same
        // speed of 0.2 sprinting must raise the mean pitch by more than 0.4 degree.
        assertTrue(sprinting[0] - walking[0] > 0.4f, sprinting[0] + " " + walking[0]);
    }

    @Test
    void swimmingPitchFollowsTheLook() {
        AbstractClientPlayer player = Game.reset();
        player.setSwimming(true);
        // Looking 60 degrees down must pull the pitch down by over 0.8 degree while the swim still
        // sways the roll; looking 60 up must then flip its sign.
        player.setXRot(60f);
        float maxRoll = 0;
        for (int i = 0; i < 40; i++) {
            Game.move(player, 0.1, 0f);
            maxRoll = Math.max(maxRoll, Math.abs(CAMERA.getRoll(1f)));
        }
        assertTrue(CAMERA.getPitch(1f) > 0.8f, "down " + CAMERA.getPitch(1f));
        assertTrue(maxRoll > 0.1f);

        player.setXRot(-60f);
        for (int i = 0; i < 40; i++) Game.move(player, 0.1, 0f);
        assertTrue(CAMERA.getPitch(1f) < -0.8f, "up " + CAMERA.getPitch(1f));
    }

    @Test
    void theViewSettlesWhileTheGameIsPausedUnlessTurnedOff() {
        AbstractClientPlayer player = Game.reset();
        Horse horse = mountHorse(player);
        for (int i = 0; i < 30; i++) Game.move(horse, 0.3, 1f);
        // By default the settings screen pauses the motion: with it open, 10 more gallop ticks
        // must bring pitch, roll and fov to exactly zero.
        Game.CLIENT.setScreenAndShow(new MivoNexConfigScreen(null));
        for (int i = 0; i < 10; i++) Game.move(horse, 0.3, 1f);
        assertEquals(0f, CAMERA.getPitch(1f), 0f);
        assertEquals(0f, CAMERA.getRoll(1f), 0f);
        assertEquals(0f, CAMERA.getFovDelta(1f), 0f);

        Game.CLIENT.setScreenAndShow(null);
        for (int i = 0; i < 10; i++) Game.move(horse, 0.3, 1f);
        assertTrue(CAMERA.getFovDelta(1f) > 1f);

        // With pauseInGui off, the same screen no longer stops the effect.
        ModConfig.INSTANCE.pauseInGui = false;
        Game.CLIENT.setScreenAndShow(new MivoNexConfigScreen(null));
        for (int i = 0; i < 10; i++) Game.move(horse, 0.3, 1f);
        assertTrue(CAMERA.getFovDelta(1f) > 1f);
    }

    @Test
    void eachMountIsClassifiedAndOtherHorsesCountAsUndead() {
        AbstractClientPlayer player = Game.reset();
        // An AbstractHorse that is none of the listed kinds must count as SKELETON_HORSE, and a
        // plain Entity as GENERIC. Map.ofEntries keeps no order, so no entry may rely on the one
        // before it; each needs only one tick to set mountType.
        Map<Entity, MountType> mounts = Map.ofEntries(
                Map.entry(new HappyGhast(), MountType.HAPPY_GHAST),
                Map.entry(new Donkey(), MountType.DONKEY),
                Map.entry(new Mule(), MountType.MULE),
                Map.entry(new Llama(), MountType.LLAMA),
                Map.entry(new Horse(), MountType.HORSE),
                Map.entry(new Camel(), MountType.CAMEL),
                Map.entry(new AbstractHorse() {}, MountType.SKELETON_HORSE),
                Map.entry(new Pig(), MountType.PIG),
                Map.entry(new Strider(), MountType.STRIDER),
                Map.entry(new AbstractBoat() {}, MountType.BOAT),
                Map.entry(new AbstractMinecart() {}, MountType.MINECART),
                Map.entry(new Entity() {}, MountType.GENERIC));
        mounts.forEach((mount, type) -> {
            player.startRiding(mount);
            Game.tick(1);
            assertEquals(type, RidingAnimationHandler.mountType, mount.getClass().getName());
        });
    }

    /** The camera pitch on the tick a standing horse lands from a fall. */
    private static float landingPitch(boolean shake) {
        // The horse stands for 20 ticks, falls at -0.5 per tick for 10, then touches down with no
        // motion; the pitch of that touchdown tick is returned.
        AbstractClientPlayer player = Game.reset();
        ModConfig.INSTANCE.enableLandingShake = shake;
        Horse horse = mountHorse(player);
        Game.tick(20);
        horse.setOnGround(false);
        horse.setDeltaMovement(new Vec3(0, -0.5, 0));
        Game.tick(10);
        horse.setOnGround(true);
        horse.setDeltaMovement(Vec3.ZERO);
        Game.tick(1);
        return CAMERA.getPitch(1f);
    }

    @Test
    void landingShakesTheViewOnTouchdown() {
        float shaken = landingPitch(true);
        float still = landingPitch(false);
        // With the shake on, the touchdown must add more than one degree of pitch over the same
        // landing with it off.
        assertTrue(shaken - still > 1f, shaken + " " + still);
    }
}
