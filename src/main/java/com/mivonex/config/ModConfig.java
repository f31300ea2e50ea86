package com.mivonex.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Persistent configuration backed by JSON in config/mivonex.json.
 * Supports versioning and migration of old values.
 */
public class ModConfig {

    /**
     * Load and applyPreset replace this object wholesale, so a reference cached elsewhere keeps
     * the old values.
     */
    public static ModConfig INSTANCE = new ModConfig();

    /**
     * Pretty printing keeps the file readable for hand editing.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Resolved once at class initialisation, under the Fabric config directory.
     */
    private static final Path CONFIG_PATH = FabricLoader.getInstance()
            .getConfigDir().resolve("mivonex.json");

    /** Current config schema version. */
    public static final int CURRENT_VERSION = 2;

    /** Config schema version -- used for migration. */
    public int configVersion = CURRENT_VERSION;

    // ─── Tweakable vehicle tilt multipliers ──────────────────────
    public float horseTilt = 1.0f;
    public float pigTilt = 1.0f;
    public float striderTilt = 1.1f;
    public float camelTilt = 0.9f;
    public float boatTilt = 0.7f;
    public float minecartTilt = 0.4f;
    public float happyGhastTilt = 0.8f;
    public float llamaTilt = 1.0f;
    public float skeletonHorseTilt = 1.0f;
    public float genericTilt = 1.0f;

    // ─── Global first-person feel tuning ─────────────────────────
    public float cameraIntensity = 0.75f;
    public float cameraRollStrength = 0.75f;
    public float cameraBobStrength = 0.75f;
    public float cameraLeanStrength = 0.8f;
    public float cameraSpringiness = 0.6f;
    public float landingShakeStrength = 0.7f;
    public boolean enableFovPulse = true;
    public float fovPulseAmount = 3.0f;
    public boolean enableTurnBanking = true;
    public float turnBankStrength = 0.8f;
    public boolean pauseInGui = true;
    public boolean enableStartle = true;
    public boolean enableIdleBreath = true;
    public boolean enableJumpArc = true;
    public boolean enableLandingShake = true;
    public float blendInSpeed = 0.12f;
    public float blendOutSpeed = 0.1f;

    // ─── Third-person procedural animation tuning ────────────────
    /** Master toggle for third-person procedural body animation. */
    public boolean enableThirdPerson = true;
    /** Leg motion strength. */
    public float legMotionStrength = 0.8f;
    /** Torso follow strength. */
    public float bodyFollowStrength = 0.8f;
    /** Arm sway strength. */
    public float armSwayStrength = 0.8f;
    /** Shoulder roll strength. */
    public float shoulderRollStrength = 0.8f;

    // ─── Elytra glide tuning ─────────────────────────────────────
    /** Master toggle for elytra-specific camera effects. */
    public boolean enableElytra = true;
    /** Elytra effect intensity multiplier. */
    public float elytraIntensity = 0.8f;
    /** Elytra roll strength. */
    public float elytraRollStrength = 0.8f;
    /** Elytra pitch strength. */
    public float elytraPitchStrength = 0.8f;
    /** Elytra turn-banking strength. */
    public float elytraTurnBankStrength = 0.9f;
    /** Elytra spring response. */
    public float elytraSpringiness = 0.55f;
    /** Elytra FOV surge toggle. */
    public boolean elytraFovEnabled = true;
    /** Elytra FOV surge amount. */
    public float elytraFovSurge = 6.0f;
    /** Toggle for elytra turbulence shake. */
    public boolean elytraTurbulenceEnabled = true;
    /** Strength of elytra turbulence shake. */
    public float elytraTurbulenceStrength = 0.6f;
    /** Dive boost intensity. */
    public float elytraDiveBoostStrength = 0.8f;
    /** Ascend effect intensity. */
    public float elytraAscendStrength = 0.7f;

    // ─── Flying mount tuning ─────────────────────────────────────
    /** Master toggle for flight-sway effects. */
    public boolean enableFlightMount = true;
    /** Flight sway strength. */
    public float flightSwayStrength = 0.8f;
    /** Flight turn-banking strength. */
    public float flightTurnBankStrength = 1.0f;
    /** Hover effect strength. */
    public float flightHoverStrength = 0.7f;
    /** Ascent pitch strength. */
    public float flightAscentPitchStrength = 0.8f;

    // ─── On-foot motion effects tuning ────────────────────────────
    /** Master toggle for on-foot movement effects (walking, sprinting, strafing). */
    public boolean enableWalkEffects = true;
    /** General on-foot motion intensity multiplier. */
    public float walkIntensity = 0.7f;
    /** Strafe roll strength. */
    public float walkRollStrength = 0.8f;
    /** Walk bob strength. */
    public float walkBobStrength = 0.8f;
    /** Sprint forward lean strength. */
    public float sprintLeanStrength = 0.9f;

    // ─── Swimming effects tuning ─────────────────────────────────
    /** Master toggle for swimming camera effects. */
    public boolean enableSwimEffects = true;
    /** Swimming intensity multiplier. */
    public float swimIntensity = 0.8f;
    /** Roll strength while swimming. */
    public float swimRollStrength = 0.9f;
    /** Pitch strength while swimming. */
    public float swimPitchStrength = 0.8f;

    // ─── Load / Save ──────────────────────────────────────────────

    public static void load() {
        try {
            // On first run there is no file, so the defaults get written out.
            if (Files.exists(CONFIG_PATH)) {
                String json = Files.readString(CONFIG_PATH);
                // Gson builds the object through the no-arg constructor, so fields absent from the
                // file keep their defaults. A file without configVersion therefore reads as
                // CURRENT_VERSION and skips migration.
                ModConfig loaded = GSON.fromJson(json, ModConfig.class);
                // Gson yields null for an empty file; the current INSTANCE is then kept and
                // nothing is written.
                if (loaded != null) {
                    INSTANCE = loaded;
                    // Auto-migrate old config values
                    if (INSTANCE.configVersion < CURRENT_VERSION) {
                        // Migration also saves, so the bumped version reaches disk and the
                        // migration runs only once.
                        migrate(INSTANCE);
                    }
                }
            } else {
                save();
            }
        } catch (IOException | JsonSyntaxException e) {
            // A read error or malformed JSON falls back to defaults in memory only. The file on
            // disk stays untouched until the next save.
            INSTANCE = new ModConfig();
        }
    }

    /**
     * Migrate old config values to current defaults.
     * Only migrates specific old defaults so users keep custom tuning.
     */
    private static void migrate(ModConfig cfg) {
        // Values are compared exactly against the old defaults, so only untouched settings move.
        // For example, cameraIntensity 1.0 becomes 0.75, but 0.95 is kept.
        if (cfg.configVersion < 2) {
            // v1 -> v2: softened defaults
            if (cfg.cameraIntensity == 1.0f) cfg.cameraIntensity = 0.75f;
            if (cfg.cameraRollStrength == 1.0f) cfg.cameraRollStrength = 0.75f;
            if (cfg.cameraBobStrength == 1.0f) cfg.cameraBobStrength = 0.75f;
            // Old walk effect defaults
            if (cfg.walkRollStrength == 1.5f) cfg.walkRollStrength = 0.8f;
            if (cfg.walkBobStrength == 1.5f) cfg.walkBobStrength = 0.8f;
            if (cfg.fovPulseAmount == 4.0f) cfg.fovPulseAmount = 3.0f;
        }
        // The version is bumped and saved even when no value matched, so the same file is not
        // migrated again.
        cfg.configVersion = CURRENT_VERSION;
        save();
    }

    public static void save() {
        try {
            // The whole INSTANCE overwrites the file. A write failure is swallowed, leaving the
            // previous file and giving the caller no signal.
            Files.writeString(CONFIG_PATH, GSON.toJson(INSTANCE));
        } catch (IOException ignored) {}
    }

    // ─── Presets ──────────────────────────────────────────────────

    public static void applyPreset(String preset) {
        // Every preset starts from a fresh ModConfig, so custom values not listed in that preset
        // reset to defaults. An unknown name leaves INSTANCE as is but still saves, and a null
        // name throws.
        switch (preset) {
            // Only the overall intensities and the FOV and third-person toggles change here. The
            // other master toggles stay true, and strengths such as cameraRollStrength keep their
            // defaults.
            case "off" -> {
                var cfg = new ModConfig();
                cfg.cameraIntensity = 0f;
                cfg.elytraIntensity = 0f;
                cfg.walkIntensity = 0f;
                cfg.swimIntensity = 0f;
                cfg.flightSwayStrength = 0f;
                cfg.enableThirdPerson = false;
                cfg.enableFovPulse = false;
                cfg.elytraFovEnabled = false;
                INSTANCE = cfg;
            }
            case "subtle" -> {
                var cfg = new ModConfig();
                cfg.cameraIntensity = 0.35f;
                cfg.cameraRollStrength = 0.35f;
                cfg.cameraBobStrength = 0.35f;
                cfg.cameraLeanStrength = 0.4f;
                cfg.cameraSpringiness = 0.4f;
                cfg.landingShakeStrength = 0.3f;
                cfg.fovPulseAmount = 1.5f;
                cfg.turnBankStrength = 0.4f;
                // Match vehicle tilts to preset
                cfg.horseTilt = 0.5f;
                cfg.camelTilt = 0.4f;
                cfg.boatTilt = 0.3f;
                cfg.happyGhastTilt = 0.4f;
                cfg.elytraIntensity = 0.45f;
                cfg.elytraFovSurge = 3.0f;
                cfg.elytraTurbulenceStrength = 0.3f;
                cfg.elytraDiveBoostStrength = 0.4f;
                cfg.legMotionStrength = 0.45f;
                cfg.bodyFollowStrength = 0.45f;
                cfg.armSwayStrength = 0.45f;
                cfg.shoulderRollStrength = 0.45f;
                cfg.walkIntensity = 0.4f;
                cfg.swimIntensity = 0.45f;
                cfg.flightSwayStrength = 0.4f;
                cfg.flightTurnBankStrength = 0.5f;
                INSTANCE = cfg;
            }
            case "default" -> INSTANCE = new ModConfig();
            case "cinematic" -> {
                var cfg = new ModConfig();
                cfg.cameraIntensity = 1.35f;
                cfg.cameraRollStrength = 1.3f;
                cfg.cameraBobStrength = 1.2f;
                cfg.cameraLeanStrength = 1.3f;
                cfg.cameraSpringiness = 0.8f;
                cfg.landingShakeStrength = 1.6f;
                cfg.fovPulseAmount = 6.0f;
                cfg.turnBankStrength = 1.5f;
                // Match vehicle tilts to preset
                cfg.horseTilt = 1.4f;
                cfg.camelTilt = 1.3f;
                cfg.boatTilt = 1.1f;
                cfg.happyGhastTilt = 1.3f;
                // These are below the defaults of 0.12 and 0.1.
                cfg.blendInSpeed = 0.07f;
                cfg.blendOutSpeed = 0.06f;
                cfg.elytraIntensity = 1.5f;
                cfg.elytraFovSurge = 12.0f;
                cfg.elytraSpringiness = 0.76f;
                cfg.elytraTurnBankStrength = 1.7f;
                cfg.elytraTurbulenceStrength = 1.2f;
                cfg.elytraDiveBoostStrength = 1.5f;
                cfg.elytraAscendStrength = 1.2f;
                cfg.legMotionStrength = 1.3f;
                cfg.bodyFollowStrength = 1.2f;
                cfg.armSwayStrength = 1.3f;
                cfg.shoulderRollStrength = 1.3f;
                cfg.walkIntensity = 1.1f;
                cfg.swimIntensity = 1.2f;
                cfg.flightSwayStrength = 1.3f;
                cfg.flightTurnBankStrength = 1.6f;
                cfg.flightHoverStrength = 1.2f;
                INSTANCE = cfg;
            }
        }
        // Presets always persist immediately, including the no-op for an unknown name.
        save();
    }
}
