package com.mivonex.animation;

import com.mivonex.config.ModConfig;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;

/**
 * Spring-damper physics for all MivoNex camera effects.
 *
 * Each effect branch (riding, flight mount, elytra, walk, swim) runs its own
 * springs toward a per-tick target. The branch outputs are scaled by their
 * blend weights, summed, faded while paused, and interpolated per frame
 * through the getters.
 */
@Environment(EnvType.CLIENT)
public class CameraPhysics {

    /**
     * Single shared instance. tick must run once per client tick for dt and the clock steps to
     * hold.
     */
    public static final CameraPhysics INSTANCE = new CameraPhysics();

    // ── Riding spring ──────────────────────────────────────────────────────
    private float rollPos, rollVel;
    private float pitchPos, pitchVel;
    private float leanPos, leanVel;
    private float bankPos, bankVel;

    // ── Elytra spring ──────────────────────────────────────────────────────
    private float eRollPos, eRollVel;
    private float ePitchPos, ePitchVel;
    private float eFovPos, eFovVel;
    private float turbTime = 0f;

    // ── Walk spring ────────────────────────────────────────────────────────
    private float wRollPos, wRollVel;
    private float wPitchPos, wPitchVel;
    private float wLeanPos, wLeanVel;
    private float walkClock = 0f;
    private float walkBlend = 0f;

    // ── Swim spring ────────────────────────────────────────────────────────
    private float sRollPos, sRollVel;
    private float sPitchPos, sPitchVel;
    private float swimClock = 0f;
    private float swimBlend = 0f;

    // ── Flight mount spring (airborne mounts) ──────────────────────────────
    private float fRollPos, fRollVel;
    private float fPitchPos, fPitchVel;
    private float hoverClock = 0f;

    // ── Shared state ───────────────────────────────────────────────────────
    private float smoothSpeed  = 0f;
    private float signedSpeed  = 0f;
    private float prevSpeed    = 0f;
    private float gaitClock    = 0f;
    private float idleClock    = 0f;
    private float smoothVertVel = 0f;
    private float prevVertVel  = 0f;
    private float ridingBlend  = 0f;
    private float elytraBlend  = 0f;
    private float yawDelta     = 0f;
    private float prevYaw      = 0f;
    private float pitchAngle   = 0f;
    private boolean wasGrounded = true;
    private float guiFade = 1f;
    private float impactPitch = 0f;
    private float impactRoll = 0f;
    private RidingAnimationHandler.MountType mountType = RidingAnimationHandler.MountType.GENERIC;

    // ── Previous tick output, used for partial-tick interpolation ──────────
    private float prevOutRoll, prevOutPitch, prevOutFov;

    /**
     * Call once per client tick. gaitClockIn is taken as an absolute phase, while walkSpeedIn is
     * added to walkClock and swimClock as a per-tick step. The booleans only steer each blend up
     * or down. A branch's springs keep running until its blend falls to 0.001.
     */
    public void tick(AbstractClientPlayer player, boolean riding, boolean gliding, boolean walking, boolean sprinting, boolean swimming,
            float gaitClockIn, float walkSpeedIn, float smoothSpeedIn, float signedSpeedIn,
            RidingAnimationHandler.MountType mount) {
        // Snapshot last tick's output before anything else, including the early return, so the
        // getters interpolate from what was actually shown. If reset() runs, both snapshot and
        // current output become zero.
        prevOutRoll = curRoll; prevOutPitch = curPitch; prevOutFov = curFov;
        ModConfig cfg = ModConfig.INSTANCE;
        // Pause GUI fade: gradually dampen camera effects when paused.
        // Fades over ~8 ticks when entering pause, ~10 ticks when leaving.
        boolean paused = cfg.pauseInGui && Minecraft.getInstance().isPaused();
        guiFade = paused ? Mth.clamp(guiFade - 0.12f, 0f, 1f) : Mth.clamp(guiFade + 0.10f, 0f, 1f);

        // Blend in/out of each effect branch independently.
        ridingBlend = riding  ? Mth.clamp(ridingBlend + cfg.blendInSpeed,  0f, 1f)
                               : Mth.clamp(ridingBlend - cfg.blendOutSpeed, 0f, 1f);
        // Elytra shares the riding blend rates; walk and swim use fixed rates.
        elytraBlend = gliding && cfg.enableElytra
                               ? Mth.clamp(elytraBlend + cfg.blendInSpeed,  0f, 1f)
                               : Mth.clamp(elytraBlend - cfg.blendOutSpeed, 0f, 1f);

        // Walk blend — subtle camera movement while walking on foot
        walkBlend   = walking && cfg.enableWalkEffects
                               ? Mth.clamp(walkBlend + 0.15f, 0f, 1f)
                               : Mth.clamp(walkBlend - 0.12f, 0f, 1f);

        // Swim blend — surface/underwater sway
        swimBlend   = swimming && cfg.enableSwimEffects
                               ? Mth.clamp(swimBlend + 0.10f, 0f, 1f)
                               : Mth.clamp(swimBlend - 0.08f, 0f, 1f);

        // This uses the same 0.001 threshold as the branch gating below. Once every blend has
        // faded out, all state is reset and the outputs stay zero until a branch starts again.
        hasEffect  = ridingBlend > 0.001f || elytraBlend > 0.001f || walkBlend > 0.001f || swimBlend > 0.001f;
        if (!hasEffect) { reset(); return; }

        mountType = mount;

        gaitClock  = gaitClockIn;
        // These clocks advance by fixed steps per active tick regardless of speed, and restart
        // from zero after reset().
        idleClock += 0.033f;
        turbTime  += 0.05f;
        hoverClock += 0.021f;
        // The walk phase only advances with speed, so it freezes while standing still. The swim
        // phase keeps a 0.03 base rate, so sway continues at rest.
        walkClock   += walkSpeedIn * 8f;
        swimClock   += 0.03f + walkSpeedIn * 4f;
        prevSpeed  = smoothSpeed;
        smoothSpeed = smoothSpeedIn;
        signedSpeed = signedSpeedIn;

        Entity vehicle = player.getVehicle();
        float vy = (float) (vehicle != null
                ? vehicle.getDeltaMovement().y
                : player.getDeltaMovement().y);
        prevVertVel  = smoothVertVel;
        // Each tick moves a quarter of the way toward the raw value. prevVertVel keeps the
        // smoothed value from the previous tick for landing detection.
        smoothVertVel = Mth.lerp(0.25f, smoothVertVel, vy);

        // ── Yaw delta + pitch angle ───────────────────────────────────────
        float currentYaw = player.getYRot();
        // Wrapping keeps the delta in [-180, 180), so turning from 359° to 1° reads as +2, not
        // -358. A positive delta produces negative bank in every branch.
        yawDelta = Mth.wrapDegrees(currentYaw - prevYaw);
        prevYaw = currentYaw;
        pitchAngle = player.getXRot();

        // ── Landing impact detection ──────────────────
        boolean onGround = vehicle != null
                ? vehicle.onGround()
                : player.onGround();
        // Landing uses the smoothed vertical speed from the tick before touchdown, since on the
        // landing tick the velocity is already near zero. Example: a smoothed vy of -0.3 gives a
        // force of 2.4 below. Anything at or past -0.5 hits the cap of 4.
        if (onGround && !wasGrounded && prevVertVel < -0.15f
                && cfg.enableLandingShake && !mountType.isAirborne()) {
            float force = Math.min(Math.abs(prevVertVel) * 8f, 4f);
            impactPitch += force * cfg.landingShakeStrength;
            // Roll direction is picked at random per landing, so repeated landings don't always
            // tip the same way.
            impactRoll += force * 0.35f * (Math.random() > 0.5 ? 1f : -1f) * cfg.landingShakeStrength;
        }
        wasGrounded = onGround;

        // Impact decays every tick whichever branch is active; after 10 ticks about 3.7% remains
        // (0.72^10). It only reaches the output in the ground riding branch.
        impactPitch *= 0.72f;
        impactRoll *= 0.72f;

        // One tick in seconds at 20 ticks per second. All springs integrate with this fixed step,
        // not with frame time.
        float dt = 0.05f;

        // While this is set, airborne mounts run only the flight springs; otherwise they use the
        // ground riding springs.
        boolean useFlightSystem = mountType.isAirborne() && cfg.enableFlightMount;

        // ── Tick each branch spring — only when its blend is meaningfully active ──
        if (ridingBlend > 0.001f) {
            if (useFlightSystem) tickFlight(cfg, dt);
            else tickRide(cfg, dt);
        }
        if (elytraBlend > 0.001f) tickElytra(cfg, dt);
        if (walkBlend   > 0.001f) tickWalk(cfg, dt, walkSpeedIn, sprinting);
        if (swimBlend   > 0.001f) tickSwim(cfg, dt, walkSpeedIn);

        // ── Scale each branch by its blend weight ─────────────────────────
        // Flight mounts use their own roll/pitch springs without the
        // generic riding shake springs, and add no FOV.
        float ridingRoll;
        float ridingPitch;
        float ridingFov;
        if (useFlightSystem) {
            ridingRoll  = fRollPos * ridingBlend;
            ridingPitch = fPitchPos * ridingBlend;
            ridingFov   = 0f;
        } else {
            // Ride springs keep their last values while the flight system is in use, since
            // tickRide is skipped.
            ridingRoll  = (rollPos + bankPos + impactRoll) * ridingBlend;
            ridingPitch = (pitchPos + leanPos + impactPitch) * ridingBlend;
            ridingFov   = smoothFov * ridingBlend;
        }
        float elytraRoll  = eRollPos  * elytraBlend;
        float elytraPitch = ePitchPos * elytraBlend;
        float elytraFov   = eFovPos   * elytraBlend;
        float walkRoll    = wRollPos  * walkBlend;
        float walkPitch   = (wPitchPos + wLeanPos) * walkBlend;
        float swimRoll    = sRollPos  * swimBlend;
        float swimPitch   = sPitchPos * swimBlend;

        // ── Sum branch springs — output as-is, the spring is the smoother ──
        curRoll  = (ridingRoll  + elytraRoll  + walkRoll + swimRoll) * guiFade;
        curPitch = (ridingPitch + elytraPitch + walkPitch + swimPitch) * guiFade;
        // Only riding and elytra move FOV; walk and swim add none.
        curFov   = (ridingFov   + elytraFov) * guiFade;
    }

    // Smooth FOV kick (from riding only)
    private float smoothFov = 0f;

    // ── Riding spring ─────────────────────────────────────────────────────
    private void tickRide(ModConfig cfg, float dt) {
        // Per-mount tilt scale from config.
        float tiltScale  = getMountTiltScale(cfg);
        float intensity  = cfg.cameraIntensity;

        // Springiness 0 → very critically damped (heavy, glued to seat)
        //             1 → fluid (lots of overshoot)
        float springy = Mth.clamp(cfg.cameraSpringiness, 0f, 0.95f);
        // Spring stiffness scaled: lower springy = stiffer (less wobbly)
        float kM = 1f + (1f - springy) * 2f;     // 1× (loose) → 3× (stiff)
        // With springiness clamped to 0..0.95, stiffness scales from 3× down to 1.1× and damping
        // from 2× down to 1.05×.
        float dM = 1f + (1f - springy) * 1f;     // damping scaled too

        float floorRoll  = mountLateralRoll()  * cfg.cameraRollStrength * tiltScale * intensity;
        float floorPitch = mountPitchBob()     * cfg.cameraBobStrength  * tiltScale * intensity;
        // The asymmetric clamp lets forward lean reach 5 but reverse lean only -3. Example:
        // signedSpeed 0.5 gives 1.4 before strengths.
        float floorLean  = Mth.clamp(signedSpeed * 2.8f, -3.0f, 5.0f) * cfg.cameraLeanStrength * intensity;
        // Bank saturates at ±3.5 once the yaw change exceeds about 19.4° per tick.
        float bankTarget = cfg.enableTurnBanking
                ? Mth.clamp(-yawDelta * 0.18f, -3.5f, 3.5f) * cfg.turnBankStrength * intensity
                : 0f;

        // Idle drift — vanishes above 0.08 blocks/tick
        float idleW = Mth.clamp(1f - smoothSpeed * 12f, 0f, 1f);
        // idleW is 1 at rest and 0 from smoothSpeed 1/12 upward; the drift itself peaks at 0.9.
        float drift = (Mth.sin(idleClock * 0.38f) * 0.6f
                + Mth.sin(idleClock * 0.71f) * 0.3f) * idleW;
        float rollTarget = floorRoll + drift;

        // Semi-implicit Euler: every velocity is updated first, and the positions below use the
        // new velocity. Swapping the two blocks changes the integration and how stable the stiffer
        // springs are at dt 0.05.
        rollVel  += sp(rollPos,  rollTarget,        rollVel,  K_ROLL  * kM, D_ROLL  * dM) * dt;
        pitchVel += sp(pitchPos, floorPitch,        pitchVel, K_BOB   * kM, D_BOB   * dM) * dt;
        leanVel  += sp(leanPos,  floorLean,         leanVel,  K_LEAN  * kM, D_LEAN  * dM) * dt;
        bankVel  += sp(bankPos,  bankTarget,        bankVel,  K_BANK  * kM, D_BANK  * dM) * dt;

        rollPos  += rollVel  * dt;
        pitchPos += pitchVel * dt;
        leanPos  += leanVel  * dt;
        bankPos  += bankVel  * dt;

        // Clamp raw springs
        rollPos  = Mth.clamp(rollPos,  -12.0f, 12.0f);
        pitchPos = Mth.clamp(pitchPos, -8.0f,  8.0f);
        leanPos  = Mth.clamp(leanPos,  -6.0f,  6.0f);
        bankPos  = Mth.clamp(bankPos,  -6.0f,  6.0f);

        // ── FOV pulse ────────────────────────────────────────────────────
        float fovTarget = 0f;
        if (cfg.enableFovPulse) {
            // Zero at signedSpeed 0.15 or less, including reversing; full at about 0.317.
            float gallopW = Mth.clamp((signedSpeed - 0.15f) * 6f, 0f, 1f);
            float beat    = Mth.sin(gaitClock * 2.0f) * gallopW * cfg.fovPulseAmount * 0.5f;
            // At full gallop the target swings between 0.5× and 1.5× fovPulseAmount on the gait
            // beat.
            fovTarget     = gallopW * cfg.fovPulseAmount + beat;
        }
        // FOV uses a plain 8%-per-tick lerp rather than a spring, so it never overshoots. It only
        // updates while tickRide runs.
        smoothFov = Mth.lerp(0.08f, smoothFov, fovTarget);
    }

    // ── Flight spring (hovering mount motion) ─────────────────────────────
    private void tickFlight(ModConfig cfg, float dt) {
        float tiltScale = getMountTiltScale(cfg);
        float flightI = cfg.cameraIntensity * cfg.flightSwayStrength;

        float hover = (Mth.sin(hoverClock * 0.8f) * 0.65f
                + Mth.sin(hoverClock * 1.37f) * 0.35f)
                * cfg.flightHoverStrength * tiltScale;
        // Flight bank saturates at ±7 once the yaw change passes about 16.7° per tick. Unlike
        // hover, it is not scaled by the mount tilt.
        float bank = Mth.clamp(-yawDelta * 0.42f, -7.0f, 7.0f)
                * cfg.flightTurnBankStrength * flightI;

        float rollTarget = bank + hover * flightI;
        // Rising (positive vy) pitches the camera negative and falling pitches it positive. The
        // clamp is reached at |vy| 0.5.
        float ascentPitch = Mth.clamp(-smoothVertVel * 9.0f, -4.5f, 4.5f)
                * cfg.flightAscentPitchStrength * flightI;
        float pitchTarget = ascentPitch
                + Mth.sin(hoverClock * 0.63f) * 0.5f * cfg.flightHoverStrength * flightI
                + Mth.clamp(signedSpeed * 2.2f, -2.0f, 3.5f) * flightI;

        // Flight springs use fixed constants; cameraSpringiness does not affect them.
        fRollVel  += sp(fRollPos,  rollTarget,  fRollVel,  10f, 4.5f) * dt;
        fPitchVel += sp(fPitchPos, pitchTarget, fPitchVel, 11f, 4.5f) * dt;

        fRollPos += fRollVel * dt;
        fPitchPos += fPitchVel * dt;

        fRollPos = Mth.clamp(fRollPos, -14.0f, 14.0f);
        fPitchPos = Mth.clamp(fPitchPos, -7.0f, 7.0f);
    }

    // ── Elytra spring ─────────────────────────────────────────────────────
    private void tickElytra(ModConfig cfg, float dt) {
        float intensity   = cfg.elytraIntensity;
        float turbBase    = cfg.elytraTurbulenceEnabled ? cfg.elytraTurbulenceStrength : 0f;

        // Springiness for elytra: 0 → heavy/smooth (jetliner), 1 → floaty (feather)
        float springy = Mth.clamp(cfg.elytraSpringiness, 0f, 0.95f);
        float kM = 1f + (1f - springy) * 2f;
        float dM = 1f + (1f - springy) * 1f;

        // Gate everything on speed — zero movement when slow
        float speedRatio = Mth.clamp(smoothSpeed * 4f, 0f, 1f);

        // Roll: turn banking + turbulence
        float bankTarget = Mth.clamp(-yawDelta * 0.55f, -8f, 8f)
                * cfg.elytraTurnBankStrength * intensity;
        // Bank saturates at ±8 once the yaw change passes about 14.5° per tick.
        float rollTarget = bankTarget * cfg.elytraRollStrength;

        // Turbulence — speed-gated vibration
        if (cfg.elytraTurbulenceEnabled && turbBase > 0f) {
            float noise =
                    Mth.sin(turbTime * 7.31f)  * 0.40f +
                    Mth.sin(turbTime * 13.73f) * 0.28f +
                    Mth.sin(turbTime * 23.17f) * 0.16f +
                    Mth.sin(turbTime * 41.03f) * 0.09f;
            rollTarget  += noise * speedRatio * turbBase * intensity;
            float ptNoise =
                    Mth.sin(turbTime * 11.11f) * 0.35f +
                    Mth.sin(turbTime * 19.37f) * 0.22f +
                    Mth.sin(turbTime * 31.59f) * 0.13f;
            // Pitch turbulence goes straight into position rather than into the target. It acts as
            // a small kick each tick that the spring then pulls back, and the clamp below still
            // bounds it.
            ePitchPos += ptNoise * speedRatio * turbBase * intensity * dt * 0.5f;
        }

        // Positive pitch looks down. diving ramps from 0 at 35° to 1 at 90°. ascending ramps from
        // 0 at -20° to 1 at -70°.
        float diving    = Mth.clamp((pitchAngle - 35f) / 55f, 0f, 1f);
        float ascending = Mth.clamp((-pitchAngle - 20f) / 50f, 0f, 1f);
        // At pitch 90° the first term gives 3.6; at -75° it reaches the -3 floor.
        float pitchTarget = Mth.clamp(pitchAngle * 0.04f, -3f, 6f)
                * cfg.elytraPitchStrength * intensity
                + Mth.clamp(smoothSpeed * 3.5f, 0f, 5f)
                * cfg.elytraPitchStrength * intensity
                + diving * speedRatio * cfg.elytraDiveBoostStrength * 4f * intensity
                - ascending * speedRatio * cfg.elytraAscendStrength * 2.5f * intensity;

        float fovTarget = 0f;
        if (cfg.elytraFovEnabled) {
            // The turn term adds 0.3 per degree of yaw change per tick and is not gated by speed.
            fovTarget = speedRatio * cfg.elytraFovSurge
                    + Math.abs(yawDelta) * 0.30f * intensity
                    + diving * speedRatio * cfg.elytraFovSurge * 0.25f;
        }

        eRollVel  += sp(eRollPos,  rollTarget,  eRollVel,  K_EROLL  * kM, D_EROLL  * dM) * dt;
        ePitchVel += sp(ePitchPos, pitchTarget, ePitchVel, K_EPITCH * kM, D_EPITCH * dM) * dt;
        eFovVel   += sp(eFovPos,   fovTarget,   eFovVel,   K_EFOV   * kM, D_EFOV   * dM) * dt;

        eRollPos  += eRollVel  * dt;
        ePitchPos += ePitchVel * dt;
        eFovPos   += eFovVel   * dt;

        eRollPos  = Mth.clamp(eRollPos,  -22.0f, 22.0f);
        ePitchPos = Mth.clamp(ePitchPos, -8.0f,  14.0f);
        eFovPos   = Mth.clamp(eFovPos,    0f,     32f);
    }

    // ── Walk spring ───────────────────────────────────────────────────────
    private void tickWalk(ModConfig cfg, float dt, float walkSpeed, boolean sprinting) {
        float intensity = cfg.walkIntensity;

        // Speed ramp: only activate camera effects once the player is actually
        // moving at a meaningful rate.
        float speedW = Mth.clamp(walkSpeed * 5.0f, 0f, 1f);

        // Roll sway
        float rollTarget = Mth.sin(walkClock) * cfg.walkRollStrength * intensity * speedW;

        // Pitch step
        float t = (walkClock % (Mth.TWO_PI)) / Mth.TWO_PI;
        // t is the phase in [0, 1) while walkClock is non-negative. The step is 0 at the cycle
        // start and dips to -0.8 at t 0.5, giving one dip per full roll sway.
        float step = (float)(-Math.pow(Math.sin(Math.PI * t), 2.0) * 0.80
                + Math.sin(Math.PI * t * 2.0) * 0.2f);
        float pitchTarget = step * cfg.walkBobStrength * intensity * speedW;

        // Sprint-only forward lean: scales with speed
        float targetLean = sprinting
            ? Mth.clamp(walkSpeed * 12f, 0f, 1f) * cfg.sprintLeanStrength * intensity
            : 0f;

        // Walk and swim springs use fixed constants; the springiness settings do not apply.
        wRollVel  += sp(wRollPos,  rollTarget,            wRollVel,  K_WROLL  , D_WROLL  ) * dt;
        wPitchVel += sp(wPitchPos, pitchTarget,           wPitchVel, K_WPITCH , D_WPITCH ) * dt;
        wLeanVel  += sp(wLeanPos,  targetLean,            wLeanVel,  K_WLEAN  , D_WLEAN  ) * dt;

        wRollPos  += wRollVel  * dt;
        wPitchPos  += wPitchVel * dt;
        wLeanPos   += wLeanVel  * dt;

        wRollPos  = Mth.clamp(wRollPos,  -4.0f, 4.0f);
        wPitchPos  = Mth.clamp(wPitchPos, -3.0f, 3.0f);
        wLeanPos   = Mth.clamp(wLeanPos,  -3.0f, 3.0f);
    }

    // ── Swim spring ───────────────────────────────────────────────────────
    private void tickSwim(ModConfig cfg, float dt, float walkSpeed) {
        float intensity = cfg.swimIntensity;
        // Full at walkSpeed 0.25. The roll keeps 30% of its amplitude at rest.
        float speedW    = Mth.clamp(walkSpeed * 4.0f, 0f, 1f);

        // Gentle side-to-side swim roll
        float rollTarget = Mth.sin(swimClock * 0.9f) * cfg.swimRollStrength * intensity
                * (0.3f + speedW * 0.7f);

        // Pitch subtly follows look angle while swimming
        float lookPitch = Mth.clamp(pitchAngle * 0.03f, -2.0f, 3.0f);
        float pitchTarget = lookPitch * cfg.swimPitchStrength * intensity;

        sRollVel  += sp(sRollPos,  rollTarget,  sRollVel,  16f, 5.0f) * dt;
        sPitchVel += sp(sPitchPos, pitchTarget, sPitchVel, 18f, 5.5f) * dt;

        sRollPos  += sRollVel  * dt;
        sPitchPos += sPitchVel * dt;

        sRollPos  = Mth.clamp(sRollPos,  -5.0f, 5.0f);
        sPitchPos = Mth.clamp(sPitchPos, -3.0f, 3.0f);
    }

    // ── Mount-specific lateral roll signal ────────────────────────────────
    // Differentiated by gait/motion characteristics of each mount type.
    private float mountLateralRoll() {
        // The result is scaled by 0.25 + 0.9·smoothSpeed, which is not clamped; at speed 0.5 the
        // sway is 0.7× base.
        float base = switch (mountType) {
            // Horses: rhythmic sway from 4-beat gait
            case HORSE, DONKEY, MULE, SKELETON_HORSE -> Mth.sin(gaitClock) * 1.8f;
            // Llamas: spitting sway (alternate leg lift)
            case LLAMA -> Mth.sin(gaitClock * 1.1f) * 2.0f;
            // Pigs: waddle — alternating side-to-side swing
            case PIG -> Mth.sin(gaitClock * 1.2f) * 2.2f;
            // Strider: big lollop sway
            case STRIDER -> Mth.sin(gaitClock * 0.9f) * 1.4f;
            // Camel: awkward lurching roll
            case CAMEL -> Mth.sin(gaitClock * 0.55f) * 2.8f;
            // Boat: slow ocean-wave roll
            case BOAT -> Mth.sin(gaitClock * 0.3f) * 3.5f;
            // Minecart: rail-following micro-sway (minimal)
            case MINECART -> Mth.sin(gaitClock * 4.0f) * 0.6f;
            // Airborne mounts: smooth slow bank sway
            case HAPPY_GHAST -> Mth.sin(gaitClock * 0.20f) * 2.4f;
            default -> Mth.sin(gaitClock) * 1.6f;
        };
        // Scale by speed — without movement, minimal sway
        return base * (0.25f + smoothSpeed * 0.9f);
    }

    // ── Mount-specific pitch bob signal ───────────────────────────────────
    // Each gait type produces a fundamentally different camera oscillation.
    private float mountPitchBob() {
        // Phase in [0, 1) for non-negative gaitClock; all shapes below are written against this
        // one-cycle phase.
        float t = (gaitClock % Mth.TWO_PI) / Mth.TWO_PI;

        // Amplitude grows as 0.30 + 2.2·smoothSpeed times mountBobScale. Example: a strider at
        // speed 0.2 gets 0.74 × 1.4 ≈ 1.04.
        float shape = switch (mountType) {
            // Horse trot: uneven beat (longer first beat, short second)
            case HORSE, DONKEY, MULE, SKELETON_HORSE -> {
                float trot  = (float)(-Math.pow(Math.sin(Math.PI * t * 2.0), 2.0) * 0.6
                        + Math.sin(Math.PI * t) * 0.4);
                float canter = (float)(-Math.pow(Math.sin(Math.PI * t), 2.0) * 0.8
                        + Math.cos(Math.PI * t * 2) * 0.2);
                // Pure trot at smoothSpeed 0.12 or less, pure canter from about 0.245, mixed in
                // between.
                float blend = Mth.clamp((smoothSpeed - 0.12f) * 8f, 0f, 1f);
                yield Mth.lerp(blend, trot, canter);
            }
            // Llama: spit step — sharp double-hit
            case LLAMA -> (float)(-Math.pow(Math.sin(Math.PI * t * 2.0), 2.0) * 0.65
                    + Math.sin(Math.PI * t) * 0.30);
            // Pig: waddle bounce — quick asymmetric punches
            case PIG -> (float)(-Math.pow(Math.sin(Math.PI * t * 2.0), 2.0) * 0.7
                    + Math.sin(Math.PI * t * 4.0) * 0.15);
            // Strider: stiff overhead goliath lollop — big downward sways
            case STRIDER -> (float)(-Math.pow(Math.sin(Math.PI * t), 3.0) * 1.1);
            // Camel: lurching forward pitch — more forward tilt
            case CAMEL -> (float)(Math.sin(Math.PI * t * 2.0) * 0.4 + Math.cos(Math.PI * t) * 0.3);
            // Boat: slow wave pitch — very low frequency
            case BOAT -> (float)(Math.sin(Math.PI * t * 0.5) * 0.8);
            // Minecart: rail vibration — high frequency low amplitude
            case MINECART -> (float)(Math.sin(Math.PI * t * 6.0) * 0.2);
            // Default walk
            default -> (float)(-Math.pow(Math.sin(Math.PI * t), 2.0) * 0.7);
        };

        // Scale by speed and per-mount bob scale
        return shape * (0.30f + smoothSpeed * 2.2f) * mountBobScale();
    }

    // ── Per-mount bob amplitude multiplier ────────────────────────────────

    private float mountBobScale() {
        return switch (mountType) {
            case HORSE, DONKEY, MULE, SKELETON_HORSE -> 1.20f;  // most expressive amble
            case LLAMA          -> 1.10f;  // spitting, rocky
            case STRIDER        -> 1.40f;  // biggest bob
            case CAMEL          -> 0.80f;  // gentle rolling gait
            case BOAT           -> 0.70f;
            case MINECART       -> 0.50f;  // rail vibration is subtle
            case HAPPY_GHAST    -> 0.40f;
            default             -> 1.00f;
        };
    }

    // ── Per-mount tilt multiplier from config ─────────────────────────────
    private float getMountTiltScale(ModConfig cfg) {
        return switch (mountType) {
            // Horse, donkey and mule share one tilt setting; skeleton horses have their own.
            case HORSE, DONKEY, MULE -> cfg.horseTilt;
            case SKELETON_HORSE -> cfg.skeletonHorseTilt;
            case LLAMA          -> cfg.llamaTilt;
            case PIG            -> cfg.pigTilt;
            case STRIDER        -> cfg.striderTilt;
            case CAMEL          -> cfg.camelTilt;
            case BOAT           -> cfg.boatTilt;
            case MINECART       -> cfg.minecartTilt;
            case HAPPY_GHAST    -> cfg.happyGhastTilt;
            default             -> cfg.genericTilt;
        };
    }

    // ── Spring mechanics ──────────────────────────────────────────────────

    private float sp(float pos, float target, float vel, float k, float d) {
        // Returns acceleration for a unit mass: the spring pull toward the target minus velocity
        // damping. Critical damping would be d = 2·sqrt(k). For K_ROLL 18 that is about 8.49, so
        // D_ROLL 5.5 still overshoots a little. At springiness 0 (k 54, d 11, critical about 14.7)
        // the same holds.
        return -k * (pos - target) - d * vel;
    }

    /**
     * Zeros every spring, clock and blend, clears hasEffect and sets guiFade back to 1. prevYaw,
     * pitchAngle, gaitClock and mountType keep their values. On the next active tick yawDelta is
     * measured from the last yaw seen while active.
     */
    void reset() {
        rollPos  = rollVel  = 0f;
        pitchPos = pitchVel = 0f;
        leanPos  = leanVel  = 0f;
        bankPos  = bankVel  = 0f;
        eRollPos = eRollVel = 0f;
        ePitchPos= ePitchVel= 0f;
        eFovPos  = eFovVel  = 0f;
        wRollPos = wRollVel = 0f;
        wPitchPos=wPitchVel = 0f;
        wLeanPos = wLeanVel = 0f;
        sRollPos = sRollVel = 0f;
        sPitchPos= sPitchVel= 0f;
        fRollPos = fRollVel = 0f;
        fPitchPos= fPitchVel= 0f;
        smoothFov= 0f;
        smoothSpeed = signedSpeed = prevSpeed = 0f;
        smoothVertVel = prevVertVel = 0f;
        impactPitch = impactRoll = 0f;
        idleClock = turbTime = hoverClock = walkClock = swimClock = 0f;
        yawDelta = 0f;
        wasGrounded = true;
        ridingBlend = elytraBlend = walkBlend = swimBlend = 0f;
        prevOutRoll = prevOutPitch = prevOutFov = 0f;
        curRoll = curPitch = curFov = 0f;
        guiFade = 1f;
        hasEffect = false;
    }

    // ── Spring constants ──────────────────────────────────────────────────
    // Riding springs: stiffness (K) and damping (D).
    // - Low stiffness + decent damping = stability without harsh nods
    private static final float K_ROLL  = 18.0f;
    private static final float D_ROLL  = 5.5f;   // higher damping kills oscillation
    private static final float K_BOB   = 22.0f;
    private static final float D_BOB   = 5.0f;
    // Lean: low stiffness + tight clamp so sprint forward lean never reads as a "nod"
    private static final float K_LEAN  = 12.0f;
    private static final float D_LEAN  = 5.0f;
    private static final float K_BANK  = 16.0f;
    private static final float D_BANK  = 5.5f;
    private static final float K_EFOV  = 14.0f;
    private static final float D_EFOV  = 4.5f;

    // Elytra springs
    private static final float K_EROLL  = 20.0f;
    private static final float D_EROLL  = 6.0f;
    private static final float K_EPITCH = 18.0f;
    private static final float D_EPITCH = 5.5f;

    // Walk springs
    private static final float K_WROLL  = 24.0f;
    private static final float D_WROLL  = 6.5f;
    private static final float K_WPITCH = 26.0f;
    private static final float D_WPITCH = 7.0f;   // firmer pitch = crisper overshoot
    private static final float K_WLEAN  = 14.0f;  // sprint forward lean — slow & smooth
    private static final float D_WLEAN  = 5.5f;

    // ── Public camera output contract ─────────────────────────────────────
    // The cur* fields are read through the interpolating getters below.
    private float curRoll;     // degrees, signed
    private float curPitch;    // degrees, signed
    private float curFov;      // degrees, positive
    /**
     * Set each tick and cleared by reset(). When false, all getters return zero.
     */
    public boolean hasEffect;

    // Lerp between previous and current tick state using the partial tick.
    public float getRoll(float td)     { return Mth.lerp(td, prevOutRoll,  curRoll);  }
    /**
     * td 0 returns the previous tick's output and 1 returns this tick's.
     */
    public float getPitch(float td)    { return Mth.lerp(td, prevOutPitch, curPitch); }
    public float getFovDelta(float td) { return Mth.lerp(td, prevOutFov,   curFov);   }
}
