/*
 * Stand-in for Minecraft's GuiGraphicsExtractor (not the game's code). Nothing is rendered: it keeps
 * the text it is given, in order. As in the game, text in a colour whose alpha byte is 0 is not drawn.
 */
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class GuiGraphicsExtractor {
    private final List<String> text = new ArrayList<>();

    public void text(Font font, Component message, int x, int y, int color, boolean shadow) {
        if ((color >>> 24) != 0) text.add(message.getString());
    }

    public void centeredText(Font font, Component message, int x, int y, int color) {
        text(font, message, x, y, color, true);
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {}

    /** Host: the text drawn so far. */
    public List<String> text() {
        return text;
    }
}
