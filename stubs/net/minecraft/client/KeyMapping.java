/*
 * Stand-in for Minecraft's KeyMapping (not the game's code): a named key that counts its presses
 * until they are consumed. The host binds it with setKey and presses keys with click.
 */
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.Identifier;

public class KeyMapping {
    private static final List<KeyMapping> ALL = new ArrayList<>();

    private final String name;
    private final Category category;
    private InputConstants.Key key;
    private int clickCount;

    public KeyMapping(String name, InputConstants.Type type, int keyCode, Category category) {
        this.name = name;
        this.key = type.getOrCreate(keyCode);
        this.category = category;
        ALL.add(this);
    }

    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    public String getName() { return name; }
    public Category getCategory() { return category; }
    public boolean isUnbound() { return key.equals(InputConstants.UNKNOWN); }

    /** Host: the player binds the mapping to a key. */
    public void setKey(InputConstants.Key key) {
        this.key = key;
    }

    /** Host: the player presses a key once. */
    public static void click(InputConstants.Key key) {
        for (KeyMapping mapping : ALL)
            if (mapping.key.equals(key)) mapping.clickCount++;
    }

    public record Category(Identifier id) {
        public static Category register(Identifier id) {
            return new Category(id);
        }
    }
}
