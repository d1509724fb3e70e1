package com.belsalor.client;

import static com.belsalor.client.Game.MINECRAFT;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.image.BufferedImage;

import net.minecraft.client.gui.screens.LoadingOverlay;

import org.junit.jupiter.api.Test;

class LoadingOverlayMixinTest {
    @Test
    void splashBarAndStatusBarsFollowProgress() {
        MINECRAFT.setOverlay(new LoadingOverlay(MINECRAFT));
        MINECRAFT.renderFrame();
        BufferedImage at20 = MINECRAFT.renderFrame().image();
        MINECRAFT.renderFrame();
        MINECRAFT.renderFrame();
        BufferedImage at50 = MINECRAFT.renderFrame().image();
        Game.run("ticks 5");

        // At 427 x 240 the bar's fill starts at x 55 on row 204, 316 px at most.
        assertEquals(63, count(at20, 55, 371, 204, 1));
        assertEquals(158, count(at50, 55, 371, 204, 1));
        // The four status bars are 14 px wide on a 22 px pitch from x 171, on row 161.
        assertEquals(1, count(at20, 171, 259, 161, 22));
        assertEquals(2, count(at50, 171, 259, 161, 22));
    }

    private static int count(BufferedImage image, int from, int to, int y, int step) {
        int lit = 0;
        for (int x = from; x < to; x += step) {
            // Lit in the accent colour: green well above the dark panel's.
            if ((image.getRGB(x, y) >> 8 & 0xFF) > 0x80) lit++;
        }
        return lit;
    }
}
