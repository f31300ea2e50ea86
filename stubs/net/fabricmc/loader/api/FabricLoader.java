/*
 * Stand-in for Fabric Loader (not Fabric's code). The game's folder is the system property
 * fabric.gameDir (else the working folder), and config/ lies under it. Entrypoints are read from
 * every fabric.mod.json on the class path; the launch (net.fabricmc.loader.impl.launch) weaves the
 * mixins those files list.
 */
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.impl.launch.GameLauncher;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public Path getConfigDir() {
        Path dir = Path.of(System.getProperty("fabric.gameDir", ".")).resolve("config");
        try {
            return Files.createDirectories(dir);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Makes one instance of each class that a mod lists under the entrypoint key. */
    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> entrypoints = new ArrayList<>();
        try {
            for (JsonObject mod : GameLauncher.mods()) {
                JsonObject lists = mod.getAsJsonObject("entrypoints");
                if (lists == null || !lists.has(key)) continue;
                for (JsonElement entry : lists.getAsJsonArray(key)) {
                    String name = entry.isJsonObject()
                            ? entry.getAsJsonObject().get("value").getAsString() : entry.getAsString();
                    entrypoints.add(Class.forName(name).asSubclass(type).getDeclaredConstructor().newInstance());
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not load the " + key + " entrypoints", e);
        }
        return entrypoints;
    }
}
