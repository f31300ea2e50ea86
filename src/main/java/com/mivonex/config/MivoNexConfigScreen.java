/*
 * A client-side settings screen that edits the shared ModConfig.INSTANCE through six tabs of
 * sliders, toggles and preset buttons. init lays out a strip of tab buttons, a scrolling
 * SettingsList filled by buildPage for the static currentPage, and a footer with reset and done
 * buttons. Each control writes straight into the config through a setter lambda and calls
 * ModConfig.save at once. Tab changes, resets and presets call rebuildWidgets, so init runs again
 * and every control re-reads its starting value from the config. After the standard widget
 * rendering, the screen draws a title, the active tab's blurb and a rule in that tab's colour.
 */
package com.mivonex.config;

import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.ContainerObjectSelectionList;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;

/**
 * Fabric's Environment annotation marks this screen as client-only, so it is kept out of a
 * dedicated server environment.
 */
@Environment(EnvType.CLIENT)
public class MivoNexConfigScreen extends Screen {
    /**
     * Screen shown again by onClose when this one is dismissed.
     */
    private final Screen parent;

    /**
     * Page indices double as positions in PAGE_NAMES, PAGE_BLURBS and PAGE_COLORS, so their order
     * must match those arrays and PAGE_COUNT must equal the array length. buildPage and resetPage
     * both switch on these values.
     */
    private static final int PAGE_MOUNTS   = 0;
    private static final int PAGE_CAMERA   = 1;
    private static final int PAGE_MODEL    = 2;
    private static final int PAGE_FLIGHT   = 3;
    private static final int PAGE_MOVEMENT = 4;
    private static final int PAGE_PRESETS  = 5;
    private static final int PAGE_COUNT    = 6;

    /**
     * Tab button labels, indexed by the page constants.
     */
    private static final String[] PAGE_NAMES = {
            "Mounts", "Camera", "Model", "Flight", "Movement", "Presets"
    };
    /**
     * Shown both as each tab button's tooltip and as the subtitle under the tab strip for the
     * current page.
     */
    private static final String[] PAGE_BLURBS = {
            "How strongly each mount sways the camera and rider.",
            "First-person camera motion while riding.",
            "Third-person character animation on a mount.",
            "Elytra gliding and flying mounts such as the happy ghast.",
            "Camera motion while walking, sprinting and swimming.",
            "Load a complete look, then fine-tune it on the other tabs."
    };
    /** Per-tab accent colour, used for the underline and section headers. */
    private static final int[] PAGE_COLORS = {
            0xE8952B, 0x2B95E8, 0x2BE870, 0xA040E8, 0x44BB88, 0xE8C63A
    };

    /**
     * HEADER_H is the list's top edge, and HEADER_H plus FOOTER_H is taken off the screen height
     * to size the list. For example, a height of 240 gives a list 156 pixels tall starting at y
     * 52.
     */
    private static final int HEADER_H = 52;
    private static final int FOOTER_H = 32;
    /**
     * Each row is ROW_H tall, and every control is CTRL_W wide and right-aligned within its row.
     */
    private static final int ROW_H    = 24;
    private static final int CTRL_W   = 110;

    /**
     * Static, so the chosen tab survives closing the screen and opening a new instance.
     */
    private static int currentPage = PAGE_MOUNTS;
    /**
     * Replaced on every init, because rebuildWidgets clears and re-adds all widgets.
     */
    private SettingsList list;

    public MivoNexConfigScreen(Screen parent) {
        super(Component.literal("Dynamo"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        // The strip is inset 10 pixels on each side and split evenly by integer division. The last
        // tab absorbs the remainder, e.g. width 427 gives stripW 407 and tabW 67, so five tabs
        // cover 335 and the last is (10+407)-(10+335) = 72 wide.
        int stripX = 10;
        int stripW = this.width - 20;
        int tabW = stripW / PAGE_COUNT;
        for (int i = 0; i < PAGE_COUNT; i++) {
            // Effectively-final copy of the loop index for the click lambda to capture.
            final int page = i;
            int w = (i == PAGE_COUNT - 1)
                    ? (stripX + stripW) - (stripX + i * tabW) : tabW;
            Button tab = Button.builder(Component.literal(PAGE_NAMES[i]), b -> switchPage(page))
                    .bounds(stripX + i * tabW, 26, w, 20)
                    .tooltip(Tooltip.create(Component.literal(PAGE_BLURBS[i])))
                    .build();
            // The current tab is drawn disabled, which marks it and also means switchPage never
            // receives a click for the page already shown.
            tab.active = (i != currentPage);
            this.addRenderableWidget(tab);
        }

        // The list's constructor sizes itself from this.width and this.height and fills itself
        // from currentPage, so it must be created here, after the screen has its size.
        list = new SettingsList(this.minecraft);
        this.addRenderableWidget(list);

        // Footer buttons sit 24 pixels above the bottom, inside the FOOTER_H band. The three
        // 100-wide buttons start at width/2 - 154, -50 and +54, leaving 4-pixel gaps and centring
        // the group.
        int footerY = this.height - 24;
        // Resets only the fields of the visible tab, saves, then rebuilds so the controls show the
        // restored values.
        this.addRenderableWidget(Button.builder(Component.literal("Reset Tab"), b -> {
            resetPage();
            ModConfig.save();
            rebuildWidgets();
        }).bounds(this.width / 2 - 154, footerY, 100, 20).build());
        this.addRenderableWidget(Button.builder(Component.literal("Done"), b -> onClose())
                .bounds(this.width / 2 - 50, footerY, 100, 20).build());
        // Replaces the whole config with a fresh default instance. The rebuild matters here beyond
        // display: the existing controls' setter lambdas captured the previous instance and would
        // keep writing into it.
        this.addRenderableWidget(Button.builder(Component.literal("Reset All"), b -> {
            ModConfig.INSTANCE = new ModConfig();
            ModConfig.save();
            rebuildWidgets();
        }).bounds(this.width / 2 + 54, footerY, 100, 20).build());
    }

    /**
     * A no-op for the page already shown. Otherwise it records the page, saves the config, and
     * rebuilds so init creates a new list for that page.
     */
    private void switchPage(int page) {
        if (currentPage == page) return;
        currentPage = page;
        ModConfig.save();
        rebuildWidgets();
    }

    /**
     * Scrolling list spanning the full screen width between the header and footer bands, with one
     * Row per ROW_H slot, populated once in its constructor.
     */
    private class SettingsList extends ContainerObjectSelectionList<Row> {
        SettingsList(Minecraft client) {
            super(client, MivoNexConfigScreen.this.width,
                    MivoNexConfigScreen.this.height - HEADER_H - FOOTER_H, HEADER_H, ROW_H);
            buildPage(currentPage);
        }

        /**
         * Exposes the protected addEntry to buildPage.
         */
        void add(Row row) { this.addEntry(row); }

        @Override
        public int getRowWidth() {
            // Rows are at most 340 wide and keep a 20-pixel margin each side on narrow screens,
            // e.g. width 320 gives 280.
            return Math.min(340, MivoNexConfigScreen.this.width - 40);
        }

        /**
         * Reads ModConfig.INSTANCE once. Every control on the page gets its initial value from
         * that object and its setter writes back into it. Slider ranges passed here also drive
         * label formatting in fmtVal: 0 to 1 shows a percentage, 0.01 to 0.5 shows three decimals,
         * and all others, including the degree ranges, show a two-decimal value with an x suffix.
         */
        private void buildPage(int page) {
            ModConfig cfg = ModConfig.INSTANCE;

            switch (page) {

                case PAGE_MOUNTS -> {
                    add(header("Ground mounts"));
                    add(slider("Horses & Mules", "Sway for the standard horse family.", cfg.horseTilt,          0f, 2f, v -> cfg.horseTilt = v));
                    add(slider("Undead Horses", "Sway for skeleton and zombie horses.", cfg.skeletonHorseTilt,   0f, 2f, v -> cfg.skeletonHorseTilt = v));
                    add(slider("Llamas", "Shorter, bouncier stride than a horse.", cfg.llamaTilt,           0f, 2f, v -> cfg.llamaTilt = v));
                    add(slider("Pigs", "Quick and springy, matching a pig's short legs.", cfg.pigTilt,             0f, 2f, v -> cfg.pigTilt = v));
                    add(slider("Striders", "Tall and stilted, with a long rocking step.", cfg.striderTilt,         0f, 2f, v -> cfg.striderTilt = v));
                    add(slider("Camels", "A slow, wide roll carried through the body.", cfg.camelTilt,            0f, 2f, v -> cfg.camelTilt = v));
                    add(header("Vehicles"));
                    add(slider("Boats & Rafts", "Water roll for every boat variant.", cfg.boatTilt,               0f, 2f, v -> cfg.boatTilt = v));
                    add(slider("Minecarts", "Fast, low rattle over track joints.", cfg.minecartTilt,           0f, 2f, v -> cfg.minecartTilt = v));
                    add(slider("Happy Ghast", "Buoyant hover drift for the flying mount.", cfg.happyGhastTilt,         0f, 2f, v -> cfg.happyGhastTilt = v));
                    add(header("Fallback"));
                    add(slider("Other Mounts", "Applied to any mount without its own setting.", cfg.genericTilt,       0f, 2f, v -> cfg.genericTilt = v));
                }

                case PAGE_CAMERA -> {
                    add(header("Overall"));
                    add(slider("Intensity", "Master strength for all first-person camera motion.", cfg.cameraIntensity,    0f, 2f, v -> cfg.cameraIntensity = v));
                    add(slider("Springiness", "How quickly the camera settles after a movement.", cfg.cameraSpringiness,    0f, 1f, v -> cfg.cameraSpringiness = v));
                    add(header("Motion"));
                    add(slider("Roll", "Side-to-side tilt as the mount sways.", cfg.cameraRollStrength,     0f, 2f, v -> cfg.cameraRollStrength = v));
                    add(slider("Bob", "Vertical bounce timed to footfalls.", cfg.cameraBobStrength,      0f, 2f, v -> cfg.cameraBobStrength = v));
                    add(slider("Lean", "Forward and back lean under acceleration.", cfg.cameraLeanStrength,     0f, 2f, v -> cfg.cameraLeanStrength = v));
                    add(slider("Landing Shake", "Impact when a mount lands from a jump.", cfg.landingShakeStrength,   0f, 2f, v -> cfg.landingShakeStrength = v));
                    add(header("Turning & FOV"));
                    add(toggle("Turn Banking", "Bank into turns like a motorcycle.", cfg.enableTurnBanking,  v -> cfg.enableTurnBanking = v));
                    add(slider("Bank Strength", "How far the camera banks when turning.", cfg.turnBankStrength,     0f, 2f, v -> cfg.turnBankStrength = v));
                    add(toggle("FOV Pulse", "Widen the view slightly at speed.", cfg.enableFovPulse,    v -> cfg.enableFovPulse = v));
                    add(slider("Pulse Amount", "Degrees of FOV change at full gallop.", cfg.fovPulseAmount,      0f, 15f, v -> cfg.fovPulseAmount = v));
                    add(header("Behaviour"));
                    add(toggle("Startle", "React when a mount is hurt or spooked.", cfg.enableStartle,     v -> cfg.enableStartle = v));
                    add(toggle("Idle Breathing", "Gentle motion while standing still.", cfg.enableIdleBreath,   v -> cfg.enableIdleBreath = v));
                    add(toggle("Jump Arc", "Pitch through the arc of a jump.", cfg.enableJumpArc,      v -> cfg.enableJumpArc = v));
                    add(toggle("Landing Impact", "Shake on touchdown.", cfg.enableLandingShake,  v -> cfg.enableLandingShake = v));
                    add(toggle("Pause in Menus", "Freeze camera motion while a screen is open.", cfg.pauseInGui, v -> cfg.pauseInGui = v));
                    add(header("Blending"));
                    add(slider("Blend In", "How fast motion ramps up when it starts.", cfg.blendInSpeed,       0.01f, 0.5f, v -> cfg.blendInSpeed = v));
                    add(slider("Blend Out", "How fast motion fades when it stops.", cfg.blendOutSpeed,      0.01f, 0.5f, v -> cfg.blendOutSpeed = v));
                }

                case PAGE_MODEL -> {
                    add(header("Third person"));
                    add(toggle("Rider Animation", "Animate your character while mounted.", cfg.enableThirdPerson,     v -> cfg.enableThirdPerson = v));
                    add(slider("Legs", "How firmly the legs grip the mount.", cfg.legMotionStrength,        0f, 2f, v -> cfg.legMotionStrength = v));
                    add(slider("Body Follow", "How much the spine absorbs the bounce.", cfg.bodyFollowStrength,     0f, 2f, v -> cfg.bodyFollowStrength = v));
                    add(slider("Arm Sway", "Arm motion in time with the gait.", cfg.armSwayStrength,          0f, 2f, v -> cfg.armSwayStrength = v));
                    add(slider("Shoulder Roll", "Counter-rotation against the body lean.", cfg.shoulderRollStrength,    0f, 2f, v -> cfg.shoulderRollStrength = v));
                }

                case PAGE_FLIGHT -> {
                    add(header("Elytra"));
                    add(toggle("Elytra Motion", "Enable camera motion while gliding.", cfg.enableElytra,           v -> cfg.enableElytra = v));
                    add(slider("Intensity", "Master strength for elytra motion.", cfg.elytraIntensity,       0f, 2f, v -> cfg.elytraIntensity = v));
                    add(slider("Roll", "Side-to-side tilt while gliding.", cfg.elytraRollStrength,      0f, 2f, v -> cfg.elytraRollStrength = v));
                    add(slider("Pitch", "Nose response when climbing or diving.", cfg.elytraPitchStrength,     0f, 2f, v -> cfg.elytraPitchStrength = v));
                    add(slider("Turn Banking", "How far you bank into a turn.", cfg.elytraTurnBankStrength, 0f, 2f, v -> cfg.elytraTurnBankStrength = v));
                    add(slider("Springiness", "How quickly gliding motion settles.", cfg.elytraSpringiness,      0f, 1f, v -> cfg.elytraSpringiness = v));
                    add(header("Elytra effects"));
                    add(toggle("FOV Surge", "Widen the view as airspeed rises.", cfg.elytraFovEnabled,       v -> cfg.elytraFovEnabled = v));
                    add(slider("Surge Amount", "Degrees of FOV change at full speed.", cfg.elytraFovSurge,         0f, 20f, v -> cfg.elytraFovSurge = v));
                    add(toggle("Turbulence", "Layered wind buffeting at speed.", cfg.elytraTurbulenceEnabled, v -> cfg.elytraTurbulenceEnabled = v));
                    add(slider("Turbulence Amount", "How strongly wind shakes the view.", cfg.elytraTurbulenceStrength, 0f, 2f, v -> cfg.elytraTurbulenceStrength = v));
                    add(slider("Dive Boost", "Extra motion when diving steeply.", cfg.elytraDiveBoostStrength, 0f, 2f, v -> cfg.elytraDiveBoostStrength = v));
                    add(slider("Ascent", "Motion when climbing.", cfg.elytraAscendStrength,    0f, 2f, v -> cfg.elytraAscendStrength = v));
                    add(header("Flying mounts"));
                    add(toggle("Flight Motion", "Enable motion on flying mounts.", cfg.enableFlightMount,         v -> cfg.enableFlightMount = v));
                    add(slider("Sway", "Drift and sway while hovering.", cfg.flightSwayStrength,          0f, 2f, v -> cfg.flightSwayStrength = v));
                    add(slider("Turn Banking", "Bank into turns while flying.", cfg.flightTurnBankStrength,      0f, 2f, v -> cfg.flightTurnBankStrength = v));
                    add(slider("Hover", "Buoyancy while holding position.", cfg.flightHoverStrength,         0f, 2f, v -> cfg.flightHoverStrength = v));
                    add(slider("Ascent Pitch", "Pitch when climbing or descending.", cfg.flightAscentPitchStrength, 0f, 2f, v -> cfg.flightAscentPitchStrength = v));
                }

                case PAGE_MOVEMENT -> {
                    add(header("On foot"));
                    add(toggle("Walk Motion", "Enable camera motion while walking.", cfg.enableWalkEffects,            v -> cfg.enableWalkEffects = v));
                    add(slider("Intensity", "Master strength for walking motion.", cfg.walkIntensity,           0f, 2f, v -> cfg.walkIntensity = v));
                    add(slider("Roll", "Side-to-side roll timed to your stride.", cfg.walkRollStrength,          0f, 2f, v -> cfg.walkRollStrength = v));
                    add(slider("Bob", "Vertical step bob.", cfg.walkBobStrength,            0f, 2f, v -> cfg.walkBobStrength = v));
                    add(slider("Sprint Lean", "Forward lean while sprinting.", cfg.sprintLeanStrength,         0f, 2f, v -> cfg.sprintLeanStrength = v));
                    add(header("Swimming"));
                    add(toggle("Swim Motion", "Enable camera motion while swimming.", cfg.enableSwimEffects,           v -> cfg.enableSwimEffects = v));
                    add(slider("Intensity", "Master strength for swimming motion.", cfg.swimIntensity,            0f, 2f, v -> cfg.swimIntensity = v));
                    add(slider("Roll", "Roll through each stroke.", cfg.swimRollStrength,            0f, 2f, v -> cfg.swimRollStrength = v));
                    add(slider("Pitch", "Pitch when swimming up or down.", cfg.swimPitchStrength,           0f, 2f, v -> cfg.swimPitchStrength = v));
                }

                // Preset rows carry a key passed to ModConfig.applyPreset. This tab has no case in
                // resetPage, so Reset Tab leaves the config unchanged here.
                case PAGE_PRESETS -> {
                    add(header("Presets"));
                    add(preset("Off", "Disable all motion. Vanilla camera behaviour.", "off"));
                    add(preset("Subtle", "Light motion. Noticeable but never distracting.", "subtle"));
                    add(preset("Default", "The balanced tuning the mod ships with.", "default"));
                    add(preset("Cinematic", "Heavy, dramatic motion for recording.", "cinematic"));
                }
            }
        }
    }

    /**
     * One list entry: a header row with a label and no widget, or a control row whose single
     * widget is drawn at the right edge and receives the row's input.
     */
    private class Row extends ContainerObjectSelectionList.Entry<Row> {
        private final String label;
        private final AbstractWidget widget;
        private final boolean isHeader;

        Row(String label, String desc, AbstractWidget widget, boolean isHeader) {
            this.label = label;
            this.widget = widget;
            this.isHeader = isHeader;
            // Tooltips attach only when both a widget and a description exist. Headers pass null
            // for both.
            if (widget != null && desc != null)
                widget.setTooltip(Tooltip.create(Component.literal(desc)));
        }

        @Override
        public void extractContent(GuiGraphicsExtractor ctx, int mouseX, int mouseY,
                                boolean hovered, float delta) {
            // Content coordinates change as the list scrolls, so the widget is repositioned from
            // them every frame instead of keeping the 0,0 it was built with.
            int x = getContentX();
            int y = getContentY();
            int w = getContentWidth();

            // PAGE_COLORS hold plain RGB, so OR-ing in 0xFF000000 makes the header text fully
            // opaque. The rule below uses a low alpha so it stays faint.
            if (isHeader) {
                // Small coloured title over a thin full-width rule - reads as a section divider.
                ctx.text(font, Component.literal("§l" + label.toUpperCase(Locale.ROOT)),
                        x, y + 8, 0xFF000000 | PAGE_COLORS[currentPage], false);
                ctx.fill(x, y + 19, x + w, y + 20, 0x22FFFFFF);
                return;
            }

            // Labels are plain white at the left, 8 pixels down to sit roughly centred in the
            // 24-pixel row.
            ctx.text(font, Component.literal(label), x, y + 8, 0xFFFFFFFF, false);
            if (widget != null) {
                // Right-aligns the control: its left edge is CTRL_W before the row's right edge,
                // and y + 2 centres a 20-tall control in a 24-tall row.
                widget.setX(x + w - CTRL_W);
                widget.setY(y + 2);
                widget.extractRenderState(ctx, mouseX, mouseY, delta);
            }
        }

        /**
         * Returning the widget lets the list forward mouse and keyboard events to it. Headers
         * return an empty list and take no input.
         */
        @Override
        public List<? extends GuiEventListener> children() {
            return widget == null ? List.of() : List.of(widget);
        }

        @Override
        public List<? extends NarratableEntry> narratables() {
            // The same widget is offered for narration, and headers contribute nothing.
            return widget == null ? List.of() : List.of(widget);
        }
    }

    /**
     * Header rows have no description and no widget.
     */
    private Row header(String text) {
        return new Row(text, null, null, true);
    }

    /**
     * Maps the stored value onto the slider's 0..1 position. For example, 0.1 in the 0.01..0.5
     * range gives (0.1-0.01)/0.49 ≈ 0.184. The clamp pins an out-of-range stored value to an end
     * of the track, and the stored value stays as it is until the slider is moved.
     */
    private Row slider(String label, String desc, float init, float min, float max, Consumer<Float> setter) {
        float norm = Mth.clamp((init - min) / (max - min), 0f, 1f);
        AbstractSliderButton w = new AbstractSliderButton(0, 0, CTRL_W, 20,
                Component.literal(fmtVal(init, min, max)), norm) {
            @Override
            protected void updateMessage() {
                // Converts the 0..1 position back into the real range for the label, e.g. position
                // 0.5 on 0..2 shows "1.00x".
                setMessage(Component.literal(fmtVal(min + (float) value * (max - min), min, max)));
            }
            @Override
            protected void applyValue() {
                // Writes the converted value and saves on every applied change, so the file
                // reflects the slider without waiting for Done.
                setter.accept(min + (float) value * (max - min));
                ModConfig.save();
            }
        };
        return new Row(label, desc, w, false);
    }

    /**
     * cur is a one-element array because the click lambda cannot reassign a captured local. It
     * tracks the button's own state from init onward, and each click flips it, relabels the button
     * with a coloured On or Off, pushes the new value and saves.
     */
    private Row toggle(String label, String desc, boolean init, Consumer<Boolean> setter) {
        boolean[] cur = {init};
        Button w = Button.builder(Component.literal(init ? "§aOn" : "§7Off"), btn -> {
            cur[0] = !cur[0];
            btn.setMessage(Component.literal(cur[0] ? "§aOn" : "§7Off"));
            setter.accept(cur[0]);
            ModConfig.save();
        }).bounds(0, 0, CTRL_W, 20).build();
        return new Row(label, desc, w, false);
    }

    /**
     * Applying a preset can change fields on every tab, so the screen is rebuilt to refresh all
     * controls from the updated config.
     */
    private Row preset(String label, String desc, String key) {
        Button w = Button.builder(Component.literal("Apply"), btn -> {
            ModConfig.applyPreset(key);
            ModConfig.save();
            rebuildWidgets();
        }).bounds(0, 0, CTRL_W, 20).build();
        return new Row(label, desc, w, false);
    }

    /**
     * Chooses a format by exact comparison against the range bounds buildPage passes as literals:
     * 0.35 on 0..1 becomes "35%", 0.125 with min 0.01 becomes "0.125", and 1.5 on any other range
     * becomes "1.50x". Locale.ROOT keeps a dot as the decimal separator.
     */
    private static String fmtVal(float v, float min, float max) {
        if (min == 0f && max == 1f)    return String.format(Locale.ROOT, "%.0f%%", v * 100f);
        if (min == 0.01f)              return String.format(Locale.ROOT, "%.3f", v);
        return String.format(Locale.ROOT, "%.2fx", v);
    }

    /**
     * Copies defaults from a freshly constructed ModConfig into the live instance, touching only
     * the fields shown on the current tab. The presets page falls through to the empty default
     * branch.
     */
    private void resetPage() {
        ModConfig def = new ModConfig();
        ModConfig cfg = ModConfig.INSTANCE;
        switch (currentPage) {
            case PAGE_MOUNTS -> {
                cfg.horseTilt = def.horseTilt;
                cfg.skeletonHorseTilt = def.skeletonHorseTilt;
                cfg.llamaTilt = def.llamaTilt;
                cfg.pigTilt = def.pigTilt;
                cfg.striderTilt = def.striderTilt;
                cfg.camelTilt = def.camelTilt;
                cfg.boatTilt = def.boatTilt;
                cfg.minecartTilt = def.minecartTilt;
                cfg.happyGhastTilt = def.happyGhastTilt;
                cfg.genericTilt = def.genericTilt;
            }
            case PAGE_CAMERA -> {
                cfg.cameraIntensity = def.cameraIntensity;
                cfg.cameraRollStrength = def.cameraRollStrength;
                cfg.cameraBobStrength = def.cameraBobStrength;
                cfg.cameraLeanStrength = def.cameraLeanStrength;
                cfg.cameraSpringiness = def.cameraSpringiness;
                cfg.landingShakeStrength = def.landingShakeStrength;
                cfg.enableFovPulse = def.enableFovPulse;
                cfg.fovPulseAmount = def.fovPulseAmount;
                cfg.enableTurnBanking = def.enableTurnBanking;
                cfg.turnBankStrength = def.turnBankStrength;
                cfg.pauseInGui = def.pauseInGui;
                cfg.enableStartle = def.enableStartle;
                cfg.enableIdleBreath = def.enableIdleBreath;
                cfg.enableJumpArc = def.enableJumpArc;
                cfg.enableLandingShake = def.enableLandingShake;
                cfg.blendInSpeed = def.blendInSpeed;
                cfg.blendOutSpeed = def.blendOutSpeed;
            }
            case PAGE_MODEL -> {
                cfg.enableThirdPerson = def.enableThirdPerson;
                cfg.legMotionStrength = def.legMotionStrength;
                cfg.bodyFollowStrength = def.bodyFollowStrength;
                cfg.armSwayStrength = def.armSwayStrength;
                cfg.shoulderRollStrength = def.shoulderRollStrength;
            }
            case PAGE_FLIGHT -> {
                cfg.enableElytra = def.enableElytra;
                cfg.elytraIntensity = def.elytraIntensity;
                cfg.elytraRollStrength = def.elytraRollStrength;
                cfg.elytraPitchStrength = def.elytraPitchStrength;
                cfg.elytraTurnBankStrength = def.elytraTurnBankStrength;
                cfg.elytraSpringiness = def.elytraSpringiness;
                cfg.elytraFovEnabled = def.elytraFovEnabled;
                cfg.elytraFovSurge = def.elytraFovSurge;
                cfg.elytraTurbulenceEnabled = def.elytraTurbulenceEnabled;
                cfg.elytraTurbulenceStrength = def.elytraTurbulenceStrength;
                cfg.elytraDiveBoostStrength = def.elytraDiveBoostStrength;
                cfg.elytraAscendStrength = def.elytraAscendStrength;
                cfg.enableFlightMount = def.enableFlightMount;
                cfg.flightSwayStrength = def.flightSwayStrength;
                cfg.flightTurnBankStrength = def.flightTurnBankStrength;
                cfg.flightHoverStrength = def.flightHoverStrength;
                cfg.flightAscentPitchStrength = def.flightAscentPitchStrength;
            }
            case PAGE_MOVEMENT -> {
                cfg.enableWalkEffects = def.enableWalkEffects;
                cfg.walkIntensity = def.walkIntensity;
                cfg.walkRollStrength = def.walkRollStrength;
                cfg.walkBobStrength = def.walkBobStrength;
                cfg.sprintLeanStrength = def.sprintLeanStrength;
                cfg.enableSwimEffects = def.enableSwimEffects;
                cfg.swimIntensity = def.swimIntensity;
                cfg.swimRollStrength = def.swimRollStrength;
                cfg.swimPitchStrength = def.swimPitchStrength;
            }
            default -> {}
        }
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor ctx, int mx, int my, float delta) {
        // The superclass draws the background and all registered widgets first, so the title,
        // blurb and rule drawn after it appear on top.
        super.extractRenderState(ctx, mx, my, delta);
        ctx.centeredText(font, Component.literal("§lDYNAMO"), this.width / 2, 8, 0xFFFFD700);
        ctx.centeredText(font, Component.literal("§7" + PAGE_BLURBS[currentPage]),
                this.width / 2, 48, 0xFFAAAAAA);
        // Coloured rule beneath the tab strip, in the active tab's colour.
        ctx.fill(10, 47, this.width - 10, 48, 0xFF000000 | PAGE_COLORS[currentPage]);
    }

    @Override
    public void onClose() {
        // Saves once more before handing control back to the parent screen, covering every way
        // this screen is closed, including the Done button.
        ModConfig.save();
        this.minecraft.setScreenAndShow(parent);
    }
}
