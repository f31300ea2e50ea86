/*
 * Sets up the client side at startup. It loads the config, registers a key with no default binding
 * in the mod's own category, and adds an end-of-tick callback. On each press of that key the
 * callback opens the config screen, and while a local player exists it advances the riding
 * animation state. The config is loaded first so that values are in place before any tick reads
 * them.
 */
package com.mivonex;

import com.mivonex.animation.RidingAnimationHandler;
import com.mivonex.config.MivoNexConfigScreen;
import com.mivonex.config.ModConfig;
import com.mojang.blaze3d.platform.InputConstants;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.minecraft.client.KeyMapping;
import net.minecraft.resources.Identifier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Environment(EnvType.CLIENT)
public class MivoNexClient implements ClientModInitializer {

    public static final String MOD_ID = "mivonex";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * Static so that the tick lambda registered below can poll it; it is assigned once during
     * initialisation.
     */
    private static KeyMapping openConfigKey;

    @Override
    public void onInitializeClient() {
        ModConfig.load();

        KeyMapping.Category category = KeyMapping.Category.register(
                Identifier.fromNamespaceAndPath(MOD_ID, "main"));

        openConfigKey = KeyMappingHelper.registerKeyMapping(
                new KeyMapping(
                        "key.mivonex.open_config",
                        InputConstants.Type.KEYSYM,
                        InputConstants.UNKNOWN.getValue(),
                        category));

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Draining consumeClick in a loop uses up every press queued since the last tick, so
            // no press carries over to a later tick.
            while (openConfigKey.consumeClick())
                client.setScreenAndShow(new MivoNexConfigScreen(null));

            // No player exists while no world is loaded, so animation is ticked only in game.
            if (client.player != null)
                RidingAnimationHandler.tick(client.player);
        });

        LOGGER.info("Dynamo initialised");
    }
}
