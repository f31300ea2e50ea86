/*
 * Checks that riding changes the local player's model pose per mount kind, and that the game's
 * pose returns after dismounting or with the rider animation setting off. ride resets, sets
 * enableThirdPerson, and moves the mount 30 ticks at 0.25 blocks per tick.
 */
package com.mivonex.animation;

import static org.junit.jupiter.api.Assertions.*;

import com.mivonex.Game;
import com.mivonex.config.ModConfig;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.animal.equine.Horse;
import net.minecraft.world.entity.animal.pig.Pig;

import org.junit.jupiter.api.Test;

class RiderAnimationTest {

    private static AbstractClientPlayer ride(Entity mount, boolean riderAnimation) {
        AbstractClientPlayer player = Game.reset();
        ModConfig.INSTANCE.enableThirdPerson = riderAnimation;
        mount.setOnGround(true);
        player.startRiding(mount);
        for (int i = 0; i < 30; i++) Game.move(mount, 0.25, 0f);
        return player;
    }

    @Test
    void ridingPosesTheRiderPerMountUntilOffOrDismounted() {
        // The game's own pose: another player's model, which the hook leaves alone.
        String game = Game.pose(new AbstractClientPlayer().getId());
        AbstractClientPlayer player = ride(new Horse(), true);
        String horse = Game.pose(player.getId());
        assertNotEquals(game, horse);

        // A pig must pose the rider unlike a horse, and 15 ticks after dismounting the game's pose
        // must be back.
        player = ride(new Pig(), true);
        assertNotEquals(horse, Game.pose(player.getId()));
        player.stopRiding();
        Game.tick(15);
        assertEquals(game, Game.pose(player.getId()));

        // With enableThirdPerson off, riding a horse must leave the game's pose.
        player = ride(new Horse(), false);
        assertEquals(game, Game.pose(player.getId()));
    }
}
