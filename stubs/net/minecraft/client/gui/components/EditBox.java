package net.minecraft.client.gui.components;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

/** Stand-in for Minecraft's text field: typing and Backspace while focused, each change sent to the responder. */
public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private boolean bordered = true;
    private Consumer<String> responder;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public String getValue() {
        return value;
    }

    /**
     * Any length is accepted; Minecraft's box caps text at 32 characters by default and applies
     * its filter.
     */
    public void setValue(String value) {
        this.value = value;
        if (responder != null) responder.accept(value);
    }

    public void setBordered(boolean bordered) {
        this.bordered = bordered;
    }

    public void setResponder(Consumer<String> responder) {
        this.responder = responder;
    }

    /**
     * Every character is appended at the end, with no cursor or allowed-character check, unlike
     * Minecraft's box.
     */
    @Override
    public boolean charTyped(char character) {
        if (!isFocused()) return false;
        setValue(value + character);
        return true;
    }

    @Override
    public boolean keyPressed(int key) {
        if (!isFocused() || key != InputConstants.KEY_BACKSPACE || value.isEmpty()) return false;
        setValue(value.substring(0, value.length() - 1));
        return true;
    }

    @Override
    protected void extractWidgetRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        if (bordered) graphics.fill(getX(), getY(), getX() + width, getY() + height, 0xFF000000);
        graphics.text(font, Component.literal(value + (isFocused() ? "_" : "")), getX() + (bordered ? 4 : 0), getY() + (height - 8) / 2, 0xFFE0E0E0, true);
    }
}
