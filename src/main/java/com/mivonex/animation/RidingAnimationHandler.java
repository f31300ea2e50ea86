/*
 * Drives a procedural riding pose for the local player. A per-tick update turns vehicle or player
 * velocity into smoothed speed, signed speed, vertical velocity, a gait clock and a chain of
 * lagged hip values. A render-time call then bends the player model's legs, body, arms and head
 * from that state. The state is static and shared by both, so the render pass only shows whatever
 * the most recent tick left behind. The mount type picks the gait rate, bounce and roll
 * amplitudes, the configured tilt scale and a final per-mount adjustment. When the player is idle
 * and both blends have faded to zero, all of this resets and camera physics receives an idle tick.
 */
package com.mivonex.animation;

import com.mivonex.config.ModConfig;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.player.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.util.Mth;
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

@Environment(EnvType.CLIENT)
public class RidingAnimationHandler {

    /**
     * Horizontal speed in blocks per tick, exponentially smoothed. It is kept together with the
     * previous tick's value so that the startle check can measure acceleration.
     */
    private static float smoothSpeed = 0;
    private static float prevSmoothSpeed = 0;
    /**
     * Gait phase in radians. It is never wrapped, and readers reduce it modulo two pi. It can run
     * backwards and become negative while reversing. The previous value is kept for partial-tick
     * interpolation.
     */
    private static float gaitClock = 0;
    private static float prevGaitClock = 0;
    /**
     * Fade weights in the range 0 to 1. They ramp by the configured blend speeds, so poses ease in
     * and out instead of snapping.
     */
    private static float ridingBlend = 0;
    private static float elytraBlend = 0;
    private static float smoothVertVel = 0;
    private static float startleAmount = 0;
    private static float idleClock = 0;
    private static float walkSpeed = 0;
    /**
     * Hip bounce and roll after smoothing. Torso, shoulder and head each follow the value before
     * them with a smaller lerp factor, so the motion ripples up the body with growing delay.
     */
    private static float laggedHipBounce = 0;
    private static float laggedHipRoll = 0;
    private static float laggedTorso = 0;
    private static float laggedShoulder = 0;
    private static float laggedHead = 0;
    /**
     * Smoothed speed whose sign says whether the motion points along the facing direction
     * (positive) or against it (negative).
     */
    private static float signedSpeed = 0;

    /**
     * Set by classifyMount on every tick that is not idle, and set back to GENERIC by resetState.
     */
    public static MountType mountType = MountType.GENERIC;

    public enum MountType {
        HORSE, DONKEY, MULE, SKELETON_HORSE, LLAMA, PIG,
        STRIDER, CAMEL, BOAT, MINECART, HAPPY_GHAST, GENERIC;
        /**
         * Only HAPPY_GHAST counts as airborne.
         */
        public boolean isAirborne() { return this == HAPPY_GHAST; }
    }

    /**
     * The 0.001 threshold treats a blend that has almost faded out as inactive.
     */
    public static boolean isRiding()                 { return ridingBlend > 0.001f; }
    public static boolean isGliding()                { return elytraBlend > 0.001f; }
    public static boolean hasAnyEffect() {
        // Passes through a flag owned by CameraPhysics.
        return CameraPhysics.INSTANCE.hasEffect;
    }
    public static float   getSmoothSpeed()           { return smoothSpeed; }
    public static float   getGaitClock()             { return gaitClock; }
    /**
     * Blends the previous and current tick clocks by the partial tick so that the gait moves
     * smoothly between ticks.
     */
    public static float   getGaitClock(float pt)     { return Mth.lerp(pt, prevGaitClock, gaitClock); }

    /**
     * Called once per game tick.
     *
     * <p>Advances all smoothed gait/animation state and ticks the camera physics.
     */
    public static void tick(AbstractClientPlayer p) {
        ModConfig cfg = ModConfig.INSTANCE;

        boolean onEntity = p.isPassenger();
        boolean flying   = p.getFallFlyingTicks() > 0;
        Entity entity    = p.getVehicle();

        // A passenger uses the vehicle's motion, so speed and gait follow the mount and not the
        // rider.
        Vec3 ridingVel = (onEntity && entity != null) ? entity.getDeltaMovement() : p.getDeltaMovement();

        float rawSpeed = (float) Math.sqrt(ridingVel.x * ridingVel.x + ridingVel.z * ridingVel.z);

        // The yaw turns into a forward vector (-sin, cos), and the dot product with the velocity
        // gives the sign of travel. With a yaw of 90 the forward vector is (-1, 0): a velocity x
        // of -0.2 gives +0.2, and a velocity x of +0.2 gives -0.2.
        float heading = (onEntity && entity != null) ? entity.getYRot() : p.getYRot();
        float headRad = heading * Mth.DEG_TO_RAD;
        float fwdX =  -Mth.sin(headRad);
        float fwdZ =   Mth.cos(headRad);
        float dot  =  (float)(ridingVel.x * fwdX + ridingVel.z * fwdZ);

        // When the velocity is almost perpendicular to the heading, or zero, the sign falls back
        // to positive.
        float rawSignedSpeed = (Math.abs(dot) > 0.0001f) ? Math.copySign(rawSpeed, dot) : rawSpeed;

        boolean onGround = p.onGround();
        boolean swimming = p.isSwimming() || p.isInWater();
        // The 0.04 threshold keeps small drift on the ground from counting as walking.
        boolean walking  = !onEntity && !flying && !swimming && onGround && rawSpeed > 0.04f;
        boolean sprinting = p.isSprinting() && walking;

        // Each tick moves the blend by a fixed step, clamped to 0 to 1. For example, a
        // blendInSpeed of 0.1 reaches full weight after ten ticks.
        ridingBlend = onEntity
                ? Mth.clamp(ridingBlend + cfg.blendInSpeed,  0f, 1f)
                : Mth.clamp(ridingBlend - cfg.blendOutSpeed, 0f, 1f);

        elytraBlend = flying
                ? Mth.clamp(elytraBlend + cfg.blendInSpeed,  0f, 1f)
                : Mth.clamp(elytraBlend - cfg.blendOutSpeed, 0f, 1f);

        float targetWalk = (walking || swimming) ? rawSpeed : 0f;
        walkSpeed = Mth.lerp(0.18f, walkSpeed, targetWalk);

        // Reset happens only once both blends are exactly zero, which the clamps guarantee are
        // reached. This lets a dismount fade out with live gait motion before the state clears.
        if (!onEntity && !flying && ridingBlend == 0f && elytraBlend == 0f && walkSpeed < 0.001f && !swimming) {
            resetState();
            CameraPhysics.INSTANCE.tick(p, false, false, false, false, false,
                    0f, 0f, 0f, 0f, MountType.GENERIC);
            return;
        }

        mountType = classifyMount(entity);

        // The previous speed must be saved before smoothing, or the startle delta below would
        // always be zero.
        prevSmoothSpeed = smoothSpeed;
        smoothSpeed  = Mth.lerp(0.15f, smoothSpeed, rawSpeed);
        signedSpeed  = Mth.lerp(0.15f, signedSpeed, rawSignedSpeed);
        smoothVertVel = Mth.lerp(0.20f, smoothVertVel, (float) ridingVel.y);

        prevGaitClock = gaitClock;
        // Advanced even while stopped, by the mount's base rate, so idle sway keeps moving.
        gaitClock += mountGaitRate();
        idleClock += 0.035f;

        if (cfg.enableStartle) {
            float delta = smoothSpeed - prevSmoothSpeed;
            // Only a per-tick speed gain above 0.015 triggers a startle. A gain of 0.03 adds 0.42,
            // and the decay on the same tick leaves about 0.35. Each later tick multiplies by
            // 0.84.
            if (delta > 0.015f) {
                startleAmount = Mth.clamp(startleAmount + delta * 14f, 0f, 1f);
            }
            startleAmount *= 0.84f;
        } else {
            startleAmount = 0f;
        }

        float rawHipBounce = computeHipBounce();
        float rawHipRoll   = computeHipRoll();

        // Each stage eases toward the stage before it. The hip values feed the pose directly, and
        // the torso value feeds only the shoulder.
        laggedHipBounce = Mth.lerp(0.20f, laggedHipBounce, rawHipBounce);
        laggedHipRoll   = Mth.lerp(0.20f, laggedHipRoll,   rawHipRoll);
        laggedTorso     = Mth.lerp(0.16f, laggedTorso,      laggedHipBounce);
        laggedShoulder  = Mth.lerp(0.12f, laggedShoulder,   laggedTorso);
        laggedHead      = Mth.lerp(0.10f, laggedHead,       laggedShoulder);

        // Camera physics ticks after every smoothed value has been updated for this tick.
        CameraPhysics.INSTANCE.tick(p, onEntity, flying, walking, sprinting, swimming,
                gaitClock, walkSpeed, smoothSpeed, signedSpeed, mountType);
    }

    private static float computeHipBounce() {
        // Phase is the fraction of one gait cycle. Java's remainder keeps the sign, so a negative
        // clock gives a negative phase.
        float phase = (gaitClock % Mth.TWO_PI) / Mth.TWO_PI;
        double sine = Math.sin(Math.PI * phase);
        double dbl  = Math.sin(Math.PI * 2 * phase);
        // The curve is sin squared of (pi times phase), minus 0.3 times sin(2 pi phase). At phase
        // 0.25 that is 0.5 minus 0.3, giving 0.2; at phase 0.5 it is 1. On a horse at a
        // smoothSpeed of 0.2, this is scaled by 0.055 × 0.66, about 0.036.
        float raw   = (float)(Math.pow(sine, 2.0) - 0.3 * dbl);
        float scale = mountBounceAmplitude() * (0.3f + smoothSpeed * 1.8f);
        return raw * scale;
    }

    private static float computeHipRoll() {
        // A floor of 0.2 keeps a small roll even at zero speed.
        float scale = mountRollAmplitude() * (0.2f + smoothSpeed * 0.8f);
        return Mth.sin(gaitClock) * scale;
    }

    /** Applies the riding pose offsets to the player model. */
    public static void applyAnimations(PlayerModel model, AvatarRenderState state) {
        ModConfig cfg = ModConfig.INSTANCE;
        // Does nothing when riding has faded out or third-person animation is turned off in the
        // config.
        if (ridingBlend <= 0.001f || !cfg.enableThirdPerson) return;
        applyRideAnimations(model, cfg);
    }

    private static void applyRideAnimations(PlayerModel model, ModConfig cfg) {
        float tickDelta = Minecraft.getInstance()
                .getDeltaTracker()
                .getGameTimeDeltaPartialTick(false);

        // Interpolated by the partial tick so that limb motion does not step once per tick.
        float gaitLerped = getGaitClock(tickDelta);

        float b         = ridingBlend;
        float tiltScale = getMountTiltScale(cfg);
        float legStr    = cfg.legMotionStrength;
        float bodStr    = cfg.bodyFollowStrength;
        float armStr    = cfg.armSwayStrength;
        float shrStr    = cfg.shoulderRollStrength;

        float t  = gaitLerped % Mth.TWO_PI;
        // The left leg runs half a cycle behind the right, so the legs swing in opposite
        // directions.
        float tL = (t + Mth.PI) % Mth.TWO_PI;

        float legSwing = (float)(Math.sin(t)  * 0.08 * smoothSpeed) * legStr;
        float legSwingL = (float)(Math.sin(tL) * 0.08 * smoothSpeed) * legStr;

        model.rightLeg.xRot += legSwing  * b;
        model.leftLeg.xRot  += legSwingL * b;

        float baseSplay = 0.08f + smoothSpeed * 0.04f;
        // The splay grows with speed and reaches the 0.15 cap at a smoothSpeed of 1.75. The right
        // leg turns outward with negative z and the left with positive z, and hip roll widens
        // both.
        float gripSplay = Mth.clamp(baseSplay, 0.06f, 0.15f) * legStr;
        model.rightLeg.zRot += -(gripSplay + Math.abs(laggedHipRoll) * 0.30f) * b;
        model.leftLeg.zRot  +=  (gripSplay + Math.abs(laggedHipRoll) * 0.30f) * b;

        model.body.xRot += laggedHipBounce * 0.55f * tiltScale * b * bodStr;
        model.body.zRot += laggedHipRoll   * 0.65f * tiltScale * b * bodStr;

        // The lean limits are uneven: forward up to 0.24, backward down to -0.16. A signedSpeed of
        // 0.5 gives 0.15, and 1.0 is clamped to 0.24.
        float lean = Mth.clamp(signedSpeed * 0.30f, -0.16f, 0.24f);
        model.body.xRot -= lean * b;

        float shoulderRoll   = -laggedShoulder * 0.45f * tiltScale * shrStr * b;
        float shoulderPitch  =  laggedShoulder * 0.30f * tiltScale * bodStr * b;

        float armSpring = Mth.sin(gaitLerped) * 0.025f * armStr;

        // The base arm pitch is minus a quarter of pi, which is minus 45 degrees, with the arms
        // raised forward.
        float baseArmPitch = -(Mth.PI * 0.25f);

        // The arms blend toward the riding pose with a weight of at most 0.8, so even at full
        // blend a fifth of the incoming arm rotation remains.
        model.rightArm.xRot = Mth.lerp(b * 0.80f, model.rightArm.xRot,
                baseArmPitch + armSpring + shoulderPitch);
        model.leftArm.xRot  = Mth.lerp(b * 0.80f, model.leftArm.xRot,
                baseArmPitch - armSpring + shoulderPitch);

        model.rightArm.yRot = Mth.lerp(b * 0.80f, model.rightArm.yRot,  0.20f);
        model.leftArm.yRot  = Mth.lerp(b * 0.80f, model.leftArm.yRot,  -0.20f);

        model.rightArm.zRot += (laggedHipRoll * 0.35f + shoulderRoll) * b;
        model.leftArm.zRot  += (laggedHipRoll * 0.35f + shoulderRoll) * b;

        model.head.xRot += laggedHead * 0.10f * b;
        model.head.zRot += laggedHipRoll * 0.06f * b;
        model.head.xRot += lean * 0.25f * b;

        if (cfg.enableJumpArc) {
            // A dead band of 0.008 ignores tiny vertical jitter. Rising at 0.2 gives an arc of
            // -0.16, which adds 0.16 × b to body pitch.
            if (Math.abs(smoothVertVel) > 0.008f) {
                float arc = Mth.clamp(-smoothVertVel * 0.80f, -0.20f, 0.25f);
                model.body.xRot     -= arc * b;
                model.head.xRot     += arc * 0.30f * b;
                model.rightArm.xRot -= arc * 0.20f * b;
                model.leftArm.xRot  -= arc * 0.20f * b;
            }
        }

        if (cfg.enableStartle && startleAmount > 0.01f) {
            model.body.xRot  += startleAmount * 0.10f * b;
            model.head.xRot  -= startleAmount * 0.04f * b;
        }

        if (cfg.enableIdleBreath) {
            // The breathing fades out as speed rises and reaches zero at a smoothSpeed of 1/15. At
            // 0.03 it keeps a weight of 0.55.
            float idleFade = Mth.clamp(1f - smoothSpeed * 15f, 0f, 1f);
            if (idleFade > 0.01f) {
                model.body.xRot += Mth.sin(idleClock * 0.38f) * 0.007f * idleFade * b;
                model.body.zRot += Mth.sin(idleClock * 0.28f) * 0.005f * idleFade * b;
            }
        }

        // Runs last, so the scaling cases below (pig body roll, happy ghast leg splay) also scale
        // every offset added above, along with the incoming pose.
        applyMountSpecific(model, b, tiltScale, gaitLerped);
    }

    private static void applyMountSpecific(PlayerModel model, float b, float tiltScale, float gaitL) {
        switch (mountType) {

            case HORSE:
            case DONKEY:
            case MULE:
            case SKELETON_HORSE:
                // The gallop lean starts at a smoothSpeed of 0.0625 and reaches full strength at
                // 0.1875.
                float gallopFactor = Mth.clamp(smoothSpeed * 8.0f - 0.5f, 0f, 1f);
                model.body.xRot -= gallopFactor * 0.04f * b;
                break;

            case LLAMA:
                model.body.xRot += Mth.sin(gaitL * 1.15f) * 0.030f * tiltScale * b;
                model.body.zRot += Mth.sin(gaitL * 0.58f) * 0.035f * tiltScale * b;
                break;

            case PIG:
                model.body.zRot    *= 1.30f;
                model.rightArm.xRot = Mth.lerp(b * 0.70f, model.rightArm.xRot, -1.0995574f);
                break;

            case STRIDER:
                float stilt = Mth.sin(gaitClock * 1.20f) * 0.040f * smoothSpeed;
                model.body.xRot    += stilt * b;
                model.rightLeg.xRot += stilt * 0.50f * b;
                model.leftLeg.xRot  -= stilt * 0.50f * b;
                break;

            case CAMEL:
                float camelBob       = Mth.sin(gaitClock * 0.60f) * 0.045f;
                float camelSwing     = Mth.cos(gaitClock * 0.60f) * 0.018f;
                model.body.zRot += camelBob   * tiltScale * b;
                model.body.xRot += camelSwing * tiltScale * b;
                break;

            case BOAT:
                float boatRock    = Mth.sin(gaitClock * 0.35f) * 0.040f;
                model.body.zRot += boatRock  * b;
                model.head.zRot += boatRock  * 0.25f * b;
                model.rightArm.xRot = Mth.lerp(b * 0.50f, model.rightArm.xRot, -0.22f);
                model.leftArm.xRot  = Mth.lerp(b * 0.50f, model.leftArm.xRot,  -0.22f);
                break;

            case MINECART:
                float rumble      = Mth.sin(gaitClock * 6.0f) * 0.004f * smoothSpeed;
                model.body.xRot  += rumble * b;
                break;

            case HAPPY_GHAST:
                float hover         = Mth.sin(gaitClock * 0.22f) * 0.030f * tiltScale;
                float hoverRoll     = Mth.sin(gaitClock * 0.17f) * 0.022f * tiltScale;
                model.body.xRot    += hover     * b;
                model.body.zRot    += hoverRoll * b;
                model.head.xRot    += hover * 0.30f * b;
                model.rightLeg.zRot *= 0.35f;
                model.leftLeg.zRot  *= 0.35f;
                model.rightLeg.xRot += 0.10f * b;
                model.leftLeg.xRot  += 0.10f * b;
                break;

            default:
                break;
        }
    }

    private static float mountGaitRate() {
        // The base rate sets how fast the clock runs when stopped; speed then adds to it in
        // proportion.
        float base = switch (mountType) {
            case HORSE, DONKEY, MULE, SKELETON_HORSE -> 0.100f;
            case LLAMA        -> 0.110f;
            case PIG          -> 0.130f;
            case STRIDER      -> 0.080f;
            case CAMEL        -> 0.060f;
            case BOAT         -> 0.030f;
            case MINECART     -> 0.120f;
            case HAPPY_GHAST  -> 0.020f;
            default           -> 0.090f;
        };
        // Exactly zero counts as forward, and any other value takes its sign, so reversing runs
        // the clock backwards. On a horse, a signedSpeed of 0.2 gives 0.1 + 0.09 = 0.19 radians
        // per tick, and -0.2 gives -0.19.
        float dir = Math.signum(signedSpeed == 0 ? 1f : signedSpeed);
        return base * dir + signedSpeed * 0.45f;
    }

    private static float mountBounceAmplitude() {
        return switch (mountType) {
            case HORSE, DONKEY, MULE, SKELETON_HORSE -> 0.055f;
            case LLAMA        -> 0.050f;
            case PIG          -> 0.040f;
            case STRIDER      -> 0.070f;
            case CAMEL        -> 0.035f;
            case BOAT         -> 0.020f;
            case MINECART     -> 0.012f;
            case HAPPY_GHAST  -> 0.015f;
            default           -> 0.045f;
        };
    }

    private static float mountRollAmplitude() {
        return switch (mountType) {
            case HORSE, DONKEY, MULE, SKELETON_HORSE -> 0.030f;
            case LLAMA        -> 0.040f;
            case PIG          -> 0.045f;
            case STRIDER      -> 0.025f;
            case CAMEL        -> 0.060f;
            case BOAT         -> 0.050f;
            case MINECART     -> 0.008f;
            case HAPPY_GHAST  -> 0.045f;
            default           -> 0.030f;
        };
    }

    private static float getMountTiltScale(ModConfig cfg) {
        return switch (mountType) {
            case HORSE, DONKEY, MULE -> cfg.horseTilt;
            case SKELETON_HORSE      -> cfg.skeletonHorseTilt;
            case LLAMA               -> cfg.llamaTilt;
            case PIG                 -> cfg.pigTilt;
            case STRIDER             -> cfg.striderTilt;
            case CAMEL               -> cfg.camelTilt;
            case BOAT                -> cfg.boatTilt;
            case MINECART            -> cfg.minecartTilt;
            case HAPPY_GHAST         -> cfg.happyGhastTilt;
            default                  -> cfg.genericTilt;
        };
    }

    private static MountType classifyMount(Entity e) {
        if (e == null) return MountType.GENERIC;
        // Subtypes must come before AbstractHorse, since a dominated pattern would not compile.
        // Any AbstractHorse not matched by the earlier cases falls into SKELETON_HORSE.
        return switch (e) {
            case HappyGhast ignored             -> MountType.HAPPY_GHAST;
            case Donkey ignored                 -> MountType.DONKEY;
            case Mule ignored                   -> MountType.MULE;
            case Llama ignored                  -> MountType.LLAMA;
            case Horse ignored                  -> MountType.HORSE;
            case Camel ignored                  -> MountType.CAMEL;
            case AbstractHorse ignored          -> MountType.SKELETON_HORSE;
            case Pig ignored                    -> MountType.PIG;
            case Strider ignored                -> MountType.STRIDER;
            case AbstractBoat ignored           -> MountType.BOAT;
            case AbstractMinecart ignored       -> MountType.MINECART;
            default                             -> MountType.GENERIC;
        };
    }

    /**
     * Clears the smoothed values and blends so that the next ride starts from rest, then resets
     * camera physics with them.
     */
    private static void resetState() {
        walkSpeed        = 0f;
        smoothVertVel    = 0f;
        gaitClock        = 0f;
        prevSmoothSpeed  = 0f;
        smoothSpeed      = 0f;
        signedSpeed      = 0f;
        idleClock        = 0f;
        startleAmount    = 0f;
        laggedHead       = 0f;
        laggedShoulder   = 0f;
        laggedTorso      = 0f;
        laggedHipRoll    = 0f;
        laggedHipBounce  = 0f;
        elytraBlend      = 0f;
        ridingBlend      = 0f;
        mountType        = MountType.GENERIC;
        CameraPhysics.INSTANCE.reset();
    }
}
