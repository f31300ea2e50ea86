package com.mivonex;

import net.fabricmc.loader.impl.launch.GameLauncher;

import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;

/**
 * Runs the tests inside the game's class loader, as Fabric Loader's launch runs the game: JUnit loads
 * the test classes through the thread's context class loader, so they and all they touch are woven.
 */
public class GameSession implements LauncherSessionListener {
    @Override
    public void launcherSessionOpened(LauncherSession session) {
        Thread.currentThread().setContextClassLoader(GameLauncher.boot());
    }
}
