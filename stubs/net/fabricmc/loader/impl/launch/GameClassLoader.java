/*
 * Stand-in for Fabric Loader's game class loader (not Fabric's code). It defines the game's, Fabric's,
 * Mod Menu's and the mod's classes itself, from the class files that its parent holds as resources,
 * each passed through Mixin's transformer. Everything else, this launch, Mixin and JUnit included,
 * comes from its parent.
 */
package net.fabricmc.loader.impl.launch;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class GameClassLoader extends ClassLoader {
    private static final String[] DEFINED = {"net.minecraft.", "com.mojang.", "net.fabricmc.", "com.terraformersmc.", "com.mivonex."};
    private static final String LAUNCH = GameClassLoader.class.getPackageName() + ".";

    static {
        registerAsParallelCapable();
    }

    private final IMixinTransformer transformer;

    GameClassLoader(ClassLoader parent, IMixinTransformer transformer) {
        super("game", parent);
        this.transformer = transformer;
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if (!defines(name)) return super.loadClass(name, resolve);
        synchronized (getClassLoadingLock(name)) {
            Class<?> type = findLoadedClass(name);
            if (type == null) {
                byte[] bytes = classBytes(getParent(), name);
                if (bytes == null) throw new ClassNotFoundException(name);
                bytes = transformer.transformClassBytes(name, name, bytes);
                type = defineClass(name, bytes, 0, bytes.length);
            }
            if (resolve) resolveClass(type);
            return type;
        }
    }

    private static boolean defines(String name) {
        if (name.startsWith(LAUNCH)) return false;
        for (String prefix : DEFINED)
            if (name.startsWith(prefix)) return true;
        return false;
    }

    /** The class file of the class, in dotted or internal form, as a resource of the loader; null if it has none. */
    static byte[] classBytes(ClassLoader loader, String name) {
        try (InputStream in = loader.getResourceAsStream(name.replace('.', '/') + ".class")) {
            return in == null ? null : in.readAllBytes();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
