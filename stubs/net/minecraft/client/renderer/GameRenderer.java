package net.minecraft.client.renderer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;

/**
 * Stand-in for Minecraft's world renderer: sky, ground and one block ahead, shaded by the lightmap;
 * the block looks larger as the field of view narrows.
 */
public class GameRenderer {
    private final Minecraft minecraft;
    private final LightTexture lightTexture;
    private float fov;

    public GameRenderer(Minecraft minecraft) {
        this.minecraft = minecraft;
        this.lightTexture = new LightTexture(minecraft);
    }

    /** The field of view in use in the last frame drawn. */
    public float fov() {
        return fov;
    }

    private float getFov(float partialTick) {
        return minecraft.options.fov().get();
    }

    public void renderLevel(GuiGraphicsExtractor graphics, float partialTick) {
        lightTexture.updateLightTexture(partialTick);
        fov = getFov(partialTick);
        int width = graphics.guiWidth();
        int height = graphics.guiHeight();
        int half = (int) Math.round(height / 8.0 / Math.tan(Math.toRadians(fov / 2.0)));
        graphics.fill(0, 0, width, height / 2, shade(0x78A7FF));
        graphics.fill(0, height / 2, width, height, shade(0x5B8731));
        graphics.fill(width / 2 - half, height / 2 - half, width / 2 + half, height / 2 + half, shade(0x8B5A2B));
    }

    private int shade(int rgb) {
        float light = lightTexture.brightness;
        int red = Math.round((rgb >> 16 & 0xFF) * light);
        int green = Math.round((rgb >> 8 & 0xFF) * light);
        int blue = Math.round((rgb & 0xFF) * light);
        return 0xFF000000 | red << 16 | green << 8 | blue;
    }
}
