package net.minecraft.client.renderer;

import net.minecraft.client.Minecraft;

/** Stand-in for Minecraft's lightmap: how bright a dimly lit world looks, lifted by the Brightness option (gamma). */
public class LightTexture {
    private final Minecraft minecraft;
    float brightness;

    public LightTexture(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public void updateLightTexture(float partialTick) {
        double gamma = this.minecraft.options.gamma().get();
        this.brightness = (float) Math.min(1.0, 0.2 + 0.3 * gamma);
    }
}
