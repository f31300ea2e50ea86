package com.mivonex;

import com.mivonex.animation.RidingAnimationHandler;
import com.mivonex.config.ModConfig;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.ContainerObjectSelectionList;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.player.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/** The game's side in tests: starts the mod once, as Fabric does, and drives the stand-ins. */
public final class Game {
    public static final Minecraft CLIENT = Minecraft.getInstance();
    public static final Path CONFIG = FabricLoader.getInstance().getConfigDir().resolve("mivonex.json");
    /** config/mivonex.json as the start left it, on a first run. */
    public static final String CONFIG_AT_START;

    static {
        try {
            Files.deleteIfExists(CONFIG);
            for (ClientModInitializer mod : FabricLoader.getInstance()
                    .getEntrypoints("client", ClientModInitializer.class))
                mod.onInitializeClient();
            CONFIG_AT_START = Files.readString(CONFIG);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private Game() {}

    /** Default settings, no screen, and a new player standing still once every effect has faded. */
    public static AbstractClientPlayer reset() {
        ModConfig.INSTANCE = new ModConfig();
        CLIENT.setScreenAndShow(null);
        CLIENT.player = new AbstractClientPlayer();
        CLIENT.player.setOnGround(true);
        tick(60);
        if (RidingAnimationHandler.hasAnyEffect()) throw new IllegalStateException("effects did not fade");
        return CLIENT.player;
    }

    public static void tick(int ticks) {
        for (int i = 0; i < ticks; i++) CLIENT.tick();
    }

    /** Moves the entity forward along its heading, turning it first, then ticks the client once. */
    public static void move(Entity entity, double speed, float turn) {
        float yaw = entity.getYRot() + turn;
        entity.setYRot(yaw);
        CLIENT.player.setYRot(yaw);
        double rad = Math.toRadians(yaw);
        entity.setDeltaMovement(new Vec3(-Math.sin(rad) * speed, entity.getDeltaMovement().y, Math.cos(rad) * speed));
        CLIENT.tick();
    }

    /** The angles that PlayerModel.setupAnim leaves on a seated model of the player with the id. */
    public static String pose(int id) {
        PlayerModel model = new PlayerModel();
        AvatarRenderState state = new AvatarRenderState();
        state.id = id;
        state.isPassenger = true;
        model.setupAnim(state);
        StringBuilder angles = new StringBuilder();
        for (ModelPart part : new ModelPart[] {model.head, model.body, model.rightArm, model.leftArm,
                model.rightLeg, model.leftLeg})
            angles.append(part.xRot).append(' ').append(part.yRot).append(' ').append(part.zRot).append(' ');
        return angles.toString();
    }

    /** The widget on the screen, or in its rows, whose message or tooltip is the text. */
    @SuppressWarnings("unchecked")
    public static <T extends AbstractWidget> T widget(Screen screen, String text) {
        for (AbstractWidget widget : screen.children()) {
            List<? extends AbstractWidget> found = widget instanceof ContainerObjectSelectionList<?> list
                    ? list.children().stream().flatMap(row -> row.children().stream())
                            .map(AbstractWidget.class::cast).toList()
                    : List.of(widget);
            for (AbstractWidget candidate : found)
                if (candidate.getMessage().getString().equals(text) || (candidate.getTooltip() != null
                        && candidate.getTooltip().message().getString().equals(text)))
                    return (T) candidate;
        }
        throw new AssertionError("No widget " + text);
    }

    /** The text the screen draws. */
    public static List<String> draw(Screen screen) {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        screen.extractRenderState(graphics, 0, 0, CLIENT.partialTick);
        return graphics.text();
    }
}
