/*
 * Checks ModConfig's load and save against config/mivonex.json: a round trip, the update of a
 * version 1 file, and files that cannot be read as settings. Each test starts from Game.reset,
 * with default settings in memory.
 */
package com.mivonex.config;

import static org.junit.jupiter.api.Assertions.*;

import com.mivonex.Game;

import java.io.IOException;
import java.nio.file.Files;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ModConfigTest {

    @BeforeEach
    void reset() {
        Game.reset();
    }

    @Test
    void savedValuesAreReadBack() {
        ModConfig.INSTANCE.swimIntensity = 1.9f;
        ModConfig.INSTANCE.enableElytra = false;
        ModConfig.save();
        // Defaults replace the settings before loading, so the asserts show the values came from
        // the file.
        ModConfig.INSTANCE = new ModConfig();

        ModConfig.load();
        assertEquals(1.9f, ModConfig.INSTANCE.swimIntensity);
        assertFalse(ModConfig.INSTANCE.enableElytra);
    }

    @Test
    void versionOneMovesOnlyUntouchedOldDefaults() throws IOException {
        // Values equal to old defaults move to the new ones: intensity 1.0 to 0.75, bob 1.5 to
        // 0.8, pulse 4.0 to 3.0, while the changed roll 0.95 stays; version 2 is then written
        // back.
        Files.writeString(Game.CONFIG, """
                {"configVersion": 1, "cameraIntensity": 1.0, "walkBobStrength": 1.5,
                 "cameraRollStrength": 0.95, "fovPulseAmount": 4.0}""");

        ModConfig.load();
        ModConfig cfg = ModConfig.INSTANCE;
        assertEquals(0.75f, cfg.cameraIntensity);
        assertEquals(0.8f, cfg.walkBobStrength);
        assertEquals(3.0f, cfg.fovPulseAmount);
        assertEquals(0.95f, cfg.cameraRollStrength);
        assertEquals(2, cfg.configVersion);
        assertTrue(Files.readString(Game.CONFIG).contains("\"configVersion\": 2"));
        assertTrue(Files.readString(Game.CONFIG).contains("\"cameraRollStrength\": 0.95"));
    }

    @Test
    void malformedOrEmptyFilesAreNotTakenIn() throws IOException {
        ModConfig.INSTANCE.horseTilt = 1.6f;
        // Truncated JSON must give defaults, horseTilt 1.0, and leave the file as it was; an empty
        // file must keep the 1.6 in memory and also leave the file empty.
        Files.writeString(Game.CONFIG, "{\"horseTilt\": ");
        ModConfig.load();
        assertEquals(1.0f, ModConfig.INSTANCE.horseTilt);
        assertEquals("{\"horseTilt\": ", Files.readString(Game.CONFIG));

        ModConfig.INSTANCE.horseTilt = 1.6f;
        Files.writeString(Game.CONFIG, "");
        ModConfig.load();
        assertEquals(1.6f, ModConfig.INSTANCE.horseTilt);
        assertEquals("", Files.readString(Game.CONFIG));
    }
}
