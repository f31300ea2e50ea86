/*
 * Stand-in for Fabric Loader's launch (not Fabric's code). It boots Mixin for the client side with
 * LaunchMixinService, adds every mixin config that a fabric.mod.json lists, takes Mixin to its
 * default phase and makes the GameClassLoader, which weaves the mixins into the classes it defines.
 * main then runs the game's main class, named by the system property fabric.launch.main, inside it.
 */
package net.fabricmc.loader.impl.launch;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.service.MixinService;

public final class GameLauncher {
    private static GameClassLoader loader;

    private GameLauncher() {}

    public static void main(String[] args) throws ReflectiveOperationException {
        ClassLoader game = boot();
        Thread.currentThread().setContextClassLoader(game);
        Class.forName(System.getProperty("fabric.launch.main"), true, game)
                .getMethod("main", String[].class).invoke(null, (Object) args);
    }

    /** Boots Mixin and makes the game's class loader, once; later calls return the same loader. */
    public static synchronized ClassLoader boot() {
        if (loader != null) return loader;
        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        for (JsonObject mod : mods())
            if (mod.has("mixins"))
                for (JsonElement config : mod.getAsJsonArray("mixins")) Mixins.addConfiguration(config.getAsString());
        LaunchMixinService service = (LaunchMixinService) MixinService.getService();
        service.enterDefaultPhase();
        loader = new GameClassLoader(GameLauncher.class.getClassLoader(), service.transformer());
        service.loader = loader;
        return loader;
    }

    /** Every fabric.mod.json on the class path. */
    public static List<JsonObject> mods() {
        List<JsonObject> mods = new ArrayList<>();
        try {
            for (URL url : Collections.list(GameLauncher.class.getClassLoader().getResources("fabric.mod.json")))
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    mods.add(JsonParser.parseReader(reader).getAsJsonObject());
                }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return mods;
    }
}
