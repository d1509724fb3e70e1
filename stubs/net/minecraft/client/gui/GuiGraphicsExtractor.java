package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import net.minecraft.network.chat.Component;

/** Stand-in for Minecraft's renderer: paints each call at once onto an ARGB image of the GUI's size. */
public class GuiGraphicsExtractor {
    private final BufferedImage image;
    private final Graphics2D graphics;

    public GuiGraphicsExtractor(int width, int height) {
        this.image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        this.graphics = image.createGraphics();
    }

    public BufferedImage image() {
        return image;
    }

    public int guiWidth() {
        return image.getWidth();
    }

    public int guiHeight() {
        return image.getHeight();
    }

    /** Calls are painted in order here, so a new stratum needs no work. */
    public void nextStratum() {
    }

    public void fill(int x0, int y0, int x1, int y1, int color) {
        graphics.setColor(new Color(color, true));
        graphics.fillRect(Math.min(x0, x1), Math.min(y0, y1), Math.abs(x1 - x0), Math.abs(y1 - y0));
    }

    /**
     * Only the component's plain string is drawn, so any style it carries, such as colour or bold,
     * is dropped, where Minecraft renders the styled text.
     */
    public void text(Font font, Component text, int x, int y, int color, boolean shadow) {
        if (shadow) drawString(font, text.getString(), x + 1, y + 1, (color & 0xFCFCFC) >> 2 | color & 0xFF000000);
        drawString(font, text.getString(), x, y, color);
    }

    public void centeredText(Font font, Component text, int x, int y, int color) {
        text(font, text, x - font.width(text.getString()) / 2, y, color, true);
    }

    private void drawString(Font font, String text, int x, int y, int color) {
        graphics.setFont(font.awtFont);
        graphics.setColor(new Color(color, true));
        graphics.drawString(text, x, y + font.metrics.getAscent() - 1);
    }
}
