/*
 * Drives the settings screen through its widgets, which Game.widget finds by message or tooltip
 * text, and checks ModConfig.INSTANCE and the saved file after each change. open starts on the
 * Mounts tab. Tests press tab buttons, set sliders with setValue between 0 and 1, and press
 * toggles, reset buttons and presets.
 */
package com.mivonex.config;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.Gson;
import com.mivonex.Game;

import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ConfigScreenTest {

    /**
     * The intensity slider shows only its value, so it is found by its tooltip.
     */
    private static final String INTENSITY = "Master strength for all first-person camera motion.";

    /** Opens the settings screen, as the game does, on the Mounts tab. */
    private static Screen open() {
        Game.CLIENT.setScreenAndShow(new MivoNexConfigScreen(null));
        Game.<Button>widget(Game.CLIENT.screen, "Mounts").press();
        return Game.CLIENT.screen;
    }

    private static ModConfig saved() throws IOException {
        return new Gson().fromJson(Files.readString(Game.CONFIG), ModConfig.class);
    }

    @BeforeEach
    void reset() {
        Game.reset();
    }

    @Test
    void tabsSwitchAndTheLastOneViewedIsReopened() {
        Screen screen = open();
        // The button of the tab being shown is inactive; switching tabs swaps which one is
        // inactive.
        assertFalse(Game.<Button>widget(screen, "Mounts").active);

        Game.<Button>widget(screen, "Camera").press();
        assertFalse(Game.<Button>widget(screen, "Camera").active);
        assertTrue(Game.<Button>widget(screen, "Mounts").active);
        List<String> text = Game.draw(screen);
        // The drawn text keeps its § formatting codes. The Camera tab shows Landing Shake but not
        // the Mounts tab's Horses & Mules.
        assertTrue(text.contains("§lDYNAMO"));
        assertTrue(text.contains("§7First-person camera motion while riding."));
        assertTrue(text.contains("Landing Shake"));
        assertFalse(text.contains("Horses & Mules"));

        // A new screen opens on the tab last viewed, Camera, not on Mounts.
        Game.CLIENT.setScreenAndShow(new MivoNexConfigScreen(null));
        assertFalse(Game.<Button>widget(Game.CLIENT.screen, "Camera").active);
    }

    @Test
    void slidersAndTogglesStoreAndSaveWhatTheyShow() throws IOException {
        Screen screen = open();
        Game.<Button>widget(screen, "Camera").press();

        AbstractSliderButton intensity = Game.widget(screen, INTENSITY);
        // Slider position 0.75 gives intensity 1.5 shown as 1.50x, springiness position 0.25 gives
        // 0.25 shown as 25%, and blend-in position 0.5 gives 0.255.
        intensity.setValue(0.75);
        assertEquals(1.5f, ModConfig.INSTANCE.cameraIntensity, 1e-6f);
        assertEquals("1.50x", intensity.getMessage().getString());

        AbstractSliderButton springiness = Game.widget(screen, "How quickly the camera settles after a movement.");
        springiness.setValue(0.25);
        assertEquals(0.25f, ModConfig.INSTANCE.cameraSpringiness, 1e-6f);
        assertEquals("25%", springiness.getMessage().getString());

        AbstractSliderButton blendIn = Game.widget(screen, "How fast motion ramps up when it starts.");
        blendIn.setValue(0.5);
        assertEquals(0.255f, ModConfig.INSTANCE.blendInSpeed, 1e-6f);
        assertEquals("0.255", blendIn.getMessage().getString());

        Button banking = Game.widget(screen, "Bank into turns like a motorcycle.");
        // Each press flips the toggle: first Off, then On; the third press leaves it off, as the
        // saved file shows.
        banking.press();
        assertFalse(ModConfig.INSTANCE.enableTurnBanking);
        assertEquals("§7Off", banking.getMessage().getString());
        banking.press();
        assertTrue(ModConfig.INSTANCE.enableTurnBanking);
        assertEquals("§aOn", banking.getMessage().getString());
        banking.press();

        // The file must already hold every change with no save call here, so each change writes
        // it.
        ModConfig file = saved();
        assertEquals(1.5f, file.cameraIntensity, 1e-6f);
        assertEquals(0.25f, file.cameraSpringiness, 1e-6f);
        assertEquals(0.255f, file.blendInSpeed, 1e-6f);
        assertFalse(file.enableTurnBanking);
    }

    @Test
    void resetTabRestoresThatTabAloneAndResetAllRestoresEverything() throws IOException {
        Screen screen = open();
        Game.<Button>widget(screen, "Camera").press();
        Game.<AbstractSliderButton>widget(screen, INTENSITY).setValue(1.0);
        ModConfig.INSTANCE.horseTilt = 1.7f;

        // Reset Tab restores only the Camera tab: intensity back to 0.75 in memory, in the file
        // and on the slider, while the Mounts value horseTilt keeps 1.7.
        Game.<Button>widget(screen, "Reset Tab").press();
        assertEquals(0.75f, ModConfig.INSTANCE.cameraIntensity);
        assertEquals(1.7f, ModConfig.INSTANCE.horseTilt);
        assertEquals(0.75f, saved().cameraIntensity);
        assertEquals("0.75x", Game.widget(screen, INTENSITY).getMessage().getString());

        Game.<Button>widget(screen, "Reset All").press();
        assertEquals(1.0f, ModConfig.INSTANCE.horseTilt);
        assertEquals(1.0f, saved().horseTilt);
        // The rebuilt rows write to the new settings object.
        Game.<AbstractSliderButton>widget(screen, INTENSITY).setValue(0.5);
        // Position 0.5 gives 1.0, as 0.75 gave 1.5 above, and the value lands in the new settings
        // object.
        assertEquals(1.0f, ModConfig.INSTANCE.cameraIntensity, 1e-6f);
    }

    @Test
    void aPresetReplacesTheSettingsAndTheRowsShowThem() throws IOException {
        Screen screen = open();
        Game.<Button>widget(screen, "Presets").press();
        // The preset is found by its tooltip. It must set intensity 1.35 and an elytra fov surge
        // of 12, saved at once, and the Camera tab built afterwards must show 1.35x.
        Game.<Button>widget(screen, "Heavy, dramatic motion for recording.").press();

        assertEquals(1.35f, ModConfig.INSTANCE.cameraIntensity);
        assertEquals(12.0f, saved().elytraFovSurge);
        Game.<Button>widget(screen, "Camera").press();
        assertEquals("1.35x", Game.widget(screen, INTENSITY).getMessage().getString());
    }
}
