package net.minecraft.client.gui;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;

/** Stand-in for Minecraft's HUD: the hotbar, then the elements added with HudElementRegistry.addLast. */
public class Gui {
    private final Minecraft minecraft;

    public Gui(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    /**
     * Draws the hotbar as two plain fills with no items, hearts or crosshair, unlike Minecraft's
     * HUD.
     */
    public void extractRenderState(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {
        int x = graphics.guiWidth() / 2 - 91;
        int y = graphics.guiHeight() - 22;
        graphics.fill(x, y, x + 182, y + 22, 0x88000000);
        int slotX = x + minecraft.player.getSelectedSlot() * 20;
        graphics.fill(slotX, y, slotX + 22, y + 22, 0xCCFFFFFF);
        for (HudElement element : HudElementRegistry.lastElements()) {
            element.extractRenderState(graphics, deltaTracker);
        }
    }
}
