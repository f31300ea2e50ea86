/*
 * Stand-in for Minecraft's ContainerObjectSelectionList (not the game's code): rows of controls laid
 * out one under another at a fixed height. It does not scroll or clip: every row is drawn.
 */
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.network.chat.Component;

public abstract class ContainerObjectSelectionList<E extends ContainerObjectSelectionList.Entry<E>>
        extends AbstractWidget {
    private final List<E> entries = new ArrayList<>();
    private final int itemHeight;

    public ContainerObjectSelectionList(Minecraft minecraft, int width, int height, int y, int itemHeight) {
        super(0, y, width, height, Component.literal(""));
        this.itemHeight = itemHeight;
    }

    protected int addEntry(E entry) {
        entries.add(entry);
        return entries.size() - 1;
    }

    public int getRowWidth() {
        return 220;
    }

    public List<E> children() {
        return entries;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        int rowWidth = getRowWidth();
        for (int i = 0; i < entries.size(); i++) {
            E entry = entries.get(i);
            entry.x = x + (width - rowWidth) / 2;
            entry.y = y + 4 + i * itemHeight;
            entry.width = rowWidth;
            // Hovered is always false here, whereas the game passes whether the mouse is over the
            // row.
            entry.extractContent(graphics, mouseX, mouseY, false, delta);
        }
    }

    public abstract static class Entry<E extends Entry<E>> {
        int x, y, width;

        public int getContentX() { return x; }
        public int getContentY() { return y; }
        public int getContentWidth() { return width; }

        public abstract void extractContent(GuiGraphicsExtractor graphics, int mouseX, int mouseY,
                boolean hovered, float delta);

        public abstract List<? extends GuiEventListener> children();

        public abstract List<? extends NarratableEntry> narratables();
    }
}
