/*
 * Draws a custom splash over the resource loading overlay after its own render-state pass: a dark
 * full-screen backdrop, a framed panel with block-drawn marks, a status row and a progress bar.
 * Progress comes from the overlay's currentProgress field. It is used as a fraction for the bar
 * and as a 0–100 percentage for the status row. The shapes are solid rectangles, most drawn
 * through rect, which multiplies unit sizes by a scale. The status strip is timed from a static
 * start time set once at class initialization.
 */
package com.belsalor.client.mixin;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.LoadingOverlay;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = LoadingOverlay.class, remap = false)
public abstract class LoadingOverlayMixin {
    @Shadow
    private float currentProgress;

    @Unique
    private static final long notlag$startedAt = System.currentTimeMillis();

    /**
     * Injected at TAIL so the splash is drawn after everything the overlay itself produced.
     */
    @Inject(method = "extractRenderState", at = @At("TAIL"), remap = false)
    private void notlag$drawSplash(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        int width = graphics.guiWidth();
        int height = graphics.guiHeight();
        int centerX = width / 2;
        int centerY = height / 2;
        // Clamped to 0..100, e.g. currentProgress 0.456 rounds to 46.
        int progress = Math.max(0, Math.min(100, Math.round(currentProgress * 100.0f)));

        // Panel width is the GUI width less 120, held within 230..360: a 427-wide GUI gives 307.
        int panelWidth = Math.min(360, Math.max(230, width - 120));
        int panelHeight = 124;
        int panelX = centerX - panelWidth / 2;
        // The panel spans centerY-72 to centerY+52, and the bar sits 26 below it, starting at
        // centerY+78.
        int panelY = centerY - 72;
        // The panel width plus 72 is capped at 320, so with a 307 panel the bar is 320 wide.
        int barWidth = Math.min(320, panelWidth + 72);
        int barX = centerX - barWidth / 2;
        int barY = panelY + panelHeight + 26;
        // The fill sits inside a 2 px inset, so its maximum is barWidth-4. At 320 wide and
        // progress 0.5, 316 * 0.5 gives 158.
        int fillWidth = Math.max(0, Math.min(barWidth - 4, Math.round((barWidth - 4) * currentProgress)));

        graphics.nextStratum();
        graphics.fill(0, 0, width, height, 0xF2090909);
        drawBackgroundMark(graphics, centerX, centerY);

        // Three nested fills give a 2 px outer frame and a further 6 px inner border.
        graphics.fill(panelX, panelY, panelX + panelWidth, panelY + panelHeight, 0xFF3F8E86);
        graphics.fill(panelX + 2, panelY + 2, panelX + panelWidth - 2, panelY + panelHeight - 2, 0xF0050606);
        graphics.fill(panelX + 8, panelY + 8, panelX + panelWidth - 8, panelY + panelHeight - 8, 0xDD0A0C0C);

        drawLogo(graphics, centerX - 78, panelY + 36, 2, 0xFF66F2E2);
        drawV2(graphics, centerX + 86, panelY + 28, 1, 0xFF66F2E2);

        graphics.fill(centerX - 48, panelY + 88, centerX + 48, panelY + 91, 0x9966F2E2);
        graphics.fill(centerX - 24, panelY + 100, centerX + 24, panelY + 103, 0xCC66F2E2);
        drawStatusBars(graphics, centerX - 42, panelY + 112, progress);

        graphics.fill(barX, barY, barX + barWidth, barY + 14, 0xFF66F2E2);
        graphics.fill(barX + 1, barY + 1, barX + barWidth - 1, barY + 13, 0xFF090705);
        // At zero progress no fill rectangle is issued.
        if (fillWidth > 0) {
            graphics.fill(barX + 2, barY + 2, barX + 2 + fillWidth, barY + 12, 0xFF66F2E2);
        }
    }

    @Unique
    private static void drawStatusBars(GuiGraphicsExtractor graphics, int x, int y, int progress) {
        // Lit count by percentage: under 35 gives 1, under 70 gives 2, under 98 gives 3, otherwise
        // 4. At 50, two bars are lit.
        int lit = progress < 35 ? 1 : progress < 70 ? 2 : progress < 98 ? 3 : 4;
        for (int i = 0; i < 4; i++) {
            int color = i < lit ? 0xCC66F2E2 : 0x445E6868;
            // Bars are 14 px wide on a 22 px pitch, so the row spans 80 px from x.
            graphics.fill(x + i * 22, y, x + i * 22 + 14, y + 3, color);
        }

        // Animated strip that grows in 100 ms steps and wraps after 13 steps
        long tenths = Math.max(0, (System.currentTimeMillis() - notlag$startedAt) / 100L);
        // tenths % 13 gives 0..12, so the strip is at most 12 * 7 = 84 px wide. The max(0) above
        // keeps a clock set backwards from giving a negative step.
        int ticks = (int) Math.min(12, tenths % 13);
        graphics.fill(x, y + 9, x + ticks * 7, y + 12, 0xAA66F2E2);
    }

    @Unique
    private static void drawLogo(GuiGraphicsExtractor graphics, int x, int y, int scale, int color) {
        // Offsets and sizes are in units of scale pixels. At scale 2 the shape spans 64 units (128
        // px) wide and 21 units tall, so from centerX-78 it reaches centerX+50.
        rect(graphics, x, y, 3, 14, scale, color);
        rect(graphics, x, y + 18 * scale, 3, 3, scale, color);

        rect(graphics, x + 16 * scale, y, 4, 21, scale, color);
        rect(graphics, x + 16 * scale, y + 17 * scale, 13, 4, scale, color);

        rect(graphics, x + 31 * scale, y + 4 * scale, 4, 17, scale, color);
        rect(graphics, x + 41 * scale, y + 4 * scale, 4, 17, scale, color);
        rect(graphics, x + 34 * scale, y, 8, 4, scale, color);
        rect(graphics, x + 34 * scale, y + 9 * scale, 8, 4, scale, color);

        rect(graphics, x + 52 * scale, y, 12, 4, scale, color);
        rect(graphics, x + 49 * scale, y + 4 * scale, 4, 13, scale, color);
        rect(graphics, x + 52 * scale, y + 17 * scale, 12, 4, scale, color);
        rect(graphics, x + 60 * scale, y + 10 * scale, 4, 11, scale, color);
        rect(graphics, x + 56 * scale, y + 10 * scale, 8, 4, scale, color);
    }

    @Unique
    private static void drawV2(GuiGraphicsExtractor graphics, int x, int y, int scale, int color) {
        // Drawn at scale 1, the shape spans 25 units wide and 14 tall.
        rect(graphics, x, y, 2, 8, scale, color);
        rect(graphics, x + 8 * scale, y, 2, 8, scale, color);
        rect(graphics, x + 2 * scale, y + 8 * scale, 2, 2, scale, color);
        rect(graphics, x + 6 * scale, y + 8 * scale, 2, 2, scale, color);
        rect(graphics, x + 4 * scale, y + 10 * scale, 2, 2, scale, color);

        rect(graphics, x + 15 * scale, y, 10, 2, scale, color);
        rect(graphics, x + 23 * scale, y + 2 * scale, 2, 4, scale, color);
        rect(graphics, x + 15 * scale, y + 6 * scale, 10, 2, scale, color);
        rect(graphics, x + 15 * scale, y + 8 * scale, 2, 4, scale, color);
        rect(graphics, x + 15 * scale, y + 12 * scale, 10, 2, scale, color);
    }

    @Unique
    private static void drawBackgroundMark(GuiGraphicsExtractor graphics, int centerX, int centerY) {
        // Alpha 0x18 keeps these large shapes faint against the backdrop. At scale 10, a 5-unit
        // width becomes 50 px.
        int color = 0x18111111;
        rect(graphics, centerX - 248, centerY - 46, 5, 33, 10, color);
        rect(graphics, centerX - 248, centerY + 2, 5, 5, 10, color);

        rect(graphics, centerX - 160, centerY - 46, 5, 53, 10, color);
        rect(graphics, centerX + 144, centerY - 46, 5, 53, 10, color);

        rect(graphics, centerX + 222, centerY - 46, 32, 5, 10, color);
        rect(graphics, centerX + 192, centerY - 16, 5, 30, 10, color);
        rect(graphics, centerX + 222, centerY + 14, 32, 5, 10, color);
    }

    @Unique
    private static void rect(GuiGraphicsExtractor graphics, int x, int y, int width, int height, int scale, int color) {
        // Only width and height are scaled, and x and y stay as pixel positions, which is why
        // callers multiply their offsets by scale themselves.
        graphics.fill(x, y, x + width * scale, y + height * scale, color);
    }
}
