package net.minecraft.network.chat;

/** Stand-in for Minecraft's text component: plain text only. */
public final class Component {
    private final String text;

    private Component(String text) {
        this.text = text;
    }

    /**
     * Returns a plain Component, not Minecraft's MutableComponent.
     */
    public static Component literal(String text) {
        return new Component(text);
    }

    public static Component empty() {
        return literal("");
    }

    public String getString() {
        return text;
    }
}
