/*
 * Type has only KEYSYM and Key only a value; Minecraft's Type also has SCANCODE and MOUSE, and its
 * Key carries a type.
 */
package com.mojang.blaze3d.platform;

/** Stand-in for Minecraft's input constants (GLFW key codes). */
public final class InputConstants {
    public static final int KEY_V = 86;
    public static final int KEY_ESCAPE = 256;
    public static final int KEY_BACKSPACE = 259;
    public static final Key UNKNOWN = new Key(-1);

    private InputConstants() {
    }

    public enum Type {
        KEYSYM
    }

    public record Key(int value) {
        public int getValue() {
            return value;
        }
    }
}
