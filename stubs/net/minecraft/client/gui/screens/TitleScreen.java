package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

/** Stand-in for Minecraft's title screen: its title only; the typed command join enters a world. */
public class TitleScreen extends Screen {
    public TitleScreen() {
        super(Component.literal("Minecraft 26.2"));
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        graphics.fill(0, 0, width, height, 0xFF1E2B3A);
        graphics.centeredText(font, title, width / 2, height / 3, 0xFFFFFFFF);
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
    }
}
