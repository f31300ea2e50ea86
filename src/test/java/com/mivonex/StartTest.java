/*
 * Checks the mod's start-up and both ways into its settings screen: the key the start registers,
 * and the Mod Menu entrypoint. Each test begins from Game.reset, so default settings, no screen
 * and a new player standing still.
 */
package com.mivonex;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.GsonBuilder;
import com.mivonex.config.MivoNexConfigScreen;
import com.mivonex.config.ModConfig;
import com.mojang.blaze3d.platform.InputConstants;
import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class StartTest {

    @BeforeEach
    void reset() {
        Game.reset();
    }

    /**
     * Looks the mod's key up among every registered mapping by its name; orElseThrow fails the
     * test if the start did not register it.
     */
    private static KeyMapping openConfigKey() {
        return KeyMappingHelper.getRegistered().stream()
                .filter(key -> key.getName().equals("key.mivonex.open_config")).findFirst().orElseThrow();
    }

    @Test
    void startWritesDefaultsAndRegistersAnUnboundKey() {
        // Game deletes the file before starting the mod, so the start must have written exactly
        // the defaults as a pretty-printing Gson serializes them.
        assertEquals(new GsonBuilder().setPrettyPrinting().create().toJson(new ModConfig()), Game.CONFIG_AT_START);
        KeyMapping key = openConfigKey();
        assertTrue(key.isUnbound());
        assertEquals("mivonex:main", key.getCategory().id().toString());
    }

    @Test
    void boundKeyOpensTheSettingsScreenOnTheNextTick() {
        KeyMapping key = openConfigKey();
        // The key is bound for this test alone; the finally block makes it unbound again, so a
        // later run of the first test still finds it unbound.
        InputConstants.Key o = InputConstants.Type.KEYSYM.getOrCreate(79);
        key.setKey(o);
        try {
            // Two clicks go in before any tick. The screen must not open on the click itself, only
            // on the next tick, and after that one tick consumeClick must find no click left over.
            KeyMapping.click(o);
            KeyMapping.click(o);
            assertNull(Game.CLIENT.screen);
            Game.tick(1);
            assertInstanceOf(MivoNexConfigScreen.class, Game.CLIENT.screen);
            assertFalse(key.consumeClick());

            // Pressing Done must close the screen and leave none open.
            Game.<Button>widget(Game.CLIENT.screen, "Done").press();
            assertNull(Game.CLIENT.screen);
        } finally {
            key.setKey(InputConstants.UNKNOWN);
        }
    }

    @Test
    void modMenuOpensTheSettingsScreenOverItsOwn() {
        // The mod's factory is handed the open mod list as parent. Done must return to that very
        // screen object, checked by identity, not merely to some screen.
        Screen modList = new Screen(Component.literal("Mods")) {};
        Game.CLIENT.setScreenAndShow(modList);
        ModMenuApi api = FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class).getFirst();

        Game.CLIENT.setScreenAndShow(api.getModConfigScreenFactory().create(modList));
        assertInstanceOf(MivoNexConfigScreen.class, Game.CLIENT.screen);
        Game.<Button>widget(Game.CLIENT.screen, "Done").press();
        assertSame(modList, Game.CLIENT.screen);
    }
}
