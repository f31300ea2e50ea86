package com.mivonex.example;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.Locale;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Camera;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.model.player.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.animal.camel.Camel;
import net.minecraft.world.entity.animal.equine.Donkey;
import net.minecraft.world.entity.animal.equine.Horse;
import net.minecraft.world.entity.animal.equine.Llama;
import net.minecraft.world.entity.animal.equine.Mule;
import net.minecraft.world.entity.animal.happyghast.HappyGhast;
import net.minecraft.world.entity.animal.pig.Pig;
import net.minecraft.world.entity.monster.Strider;
import net.minecraft.world.entity.vehicle.boat.AbstractBoat;
import net.minecraft.world.entity.vehicle.minecart.AbstractMinecart;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

/**
 * The game's part, played on the stand-ins in stubs/; not part of the mod's jar. Fabric Loader's launch
 * stand-in runs it inside the game's class loader, where the mod's mixins are woven. It loads the mod
 * through the {@code client} entrypoint that fabric.mod.json names, puts the player in the state the
 * arguments name, ticks the client and prints, each tick, what the game reads after the mod's hooks:
 * the camera's pitch and roll, Camera.calculateFov less the game's own value, and while riding the
 * pose (body, right arm, right leg) that PlayerModel.setupAnim leaves on the local player's model.
 *
 * <p>Arguments: {@code STATE [SPEED] [TURN] [TICKS]}. STATE is a mount (horse, donkey, mule, llama,
 * camel, pig, strider, happy_ghast, boat, minecart, other), or glide, walk, sprint, swim; SPEED is in
 * blocks per tick, TURN in degrees per tick. STATE {@code key} binds and presses the mod's key, ticks
 * once and prints the text that the opened settings screen draws.
 */
public final class ExampleGame {

    public static void main(String[] args) {
        String state = args.length > 0 ? args[0] : "horse";
        double speed = args.length > 1 ? Double.parseDouble(args[1]) : 0.3;
        float turn = args.length > 2 ? Float.parseFloat(args[2]) : 0f;
        int ticks = args.length > 3 ? Integer.parseInt(args[3]) : 20;

        for (ClientModInitializer mod : FabricLoader.getInstance()
                .getEntrypoints("client", ClientModInitializer.class))
            mod.onInitializeClient();

        Minecraft client = Minecraft.getInstance();
        AbstractClientPlayer player = new AbstractClientPlayer();
        client.player = player;
        player.setOnGround(true);

        if (state.equals("key")) {
            InputConstants.Key o = InputConstants.Type.KEYSYM.getOrCreate(79);
            for (KeyMapping key : KeyMappingHelper.getRegistered())
                if (key.getName().equals("key.mivonex.open_config")) key.setKey(o);
            KeyMapping.click(o);
            client.tick();
            GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
            client.screen.extractRenderState(graphics, 0, 0, client.partialTick);
            // Formatting codes (§ and a letter) are left out of what is printed.
            graphics.text().forEach(line -> System.out.println(line.replaceAll("§.", "")));
            return;
        }

        Entity mount = switch (state) {
            case "horse" -> new Horse();
            case "donkey" -> new Donkey();
            case "mule" -> new Mule();
            case "llama" -> new Llama();
            case "camel" -> new Camel();
            case "pig" -> new Pig();
            case "strider" -> new Strider();
            case "happy_ghast" -> new HappyGhast();
            case "boat" -> new AbstractBoat() {};
            case "minecart" -> new AbstractMinecart() {};
            case "other" -> new Entity() {};
            case "glide", "walk", "sprint", "swim" -> null;
            default -> throw new IllegalArgumentException("Unknown state: " + state);
        };
        if (mount != null) {
            mount.setOnGround(!(mount instanceof HappyGhast));
            player.startRiding(mount);
        }
        switch (state) {
            case "glide" -> { player.setOnGround(false); player.startFallFlying(); }
            case "sprint" -> player.setSprinting(true);
            case "swim" -> player.setSwimming(true);
            default -> {}
        }
        Entity mover = mount != null ? mount : player;

        Camera camera = new Camera();
        PlayerModel model = new PlayerModel();
        AvatarRenderState renderState = new AvatarRenderState();
        renderState.id = player.getId();
        // No effect is active before the first tick, so this is the game's own field of view.
        float gameFov = camera.calculateFov(client.partialTick);

        for (int tick = 1; tick <= ticks; tick++) {
            float yaw = mover.getYRot() + turn;
            mover.setYRot(yaw);
            player.setYRot(yaw);
            double rad = Math.toRadians(yaw);
            mover.setDeltaMovement(new Vec3(-Math.sin(rad) * speed, 0.0, Math.cos(rad) * speed));
            client.tick();

            // A frame, as the game's renderer draws it: the camera follows the player.
            float pt = client.partialTick;
            camera.setup(player, pt);
            float roll = (float) Math.toDegrees(camera.rotation().getEulerAnglesYXZ(new Vector3f()).z);
            String line = String.format(Locale.ROOT, "tick %3d  pitch %7.3f  roll %7.3f  fov %+7.3f",
                    tick, camera.getXRot(), roll, camera.calculateFov(pt) - gameFov);

            if (player.isPassenger()) {
                renderState.isPassenger = true;
                model.setupAnim(renderState);
                line += String.format(Locale.ROOT, "  body %6.3f  rightArm %6.3f  rightLeg %6.3f",
                        model.body.xRot, model.rightArm.xRot, model.rightLeg.xRot);
            }
            System.out.println(line);
        }
    }
}
