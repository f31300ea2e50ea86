/* Stand-in for Minecraft's InputConstants (not the game's code): key codes as the mod and a host use them. */
package com.mojang.blaze3d.platform;

public final class InputConstants {
    /** The key of a mapping that no key is bound to. */
    public static final Key UNKNOWN = Type.KEYSYM.getOrCreate(-1);

    private InputConstants() {}

    public enum Type {
        KEYSYM;

        public Key getOrCreate(int keyCode) {
            return new Key(this, keyCode);
        }
    }

    public record Key(Type type, int value) {
        public int getValue() {
            return value;
        }
    }
}
