/*
 * Exercises ZoomController through the game and directly: the FOV eases while V is held and
 * returns on release, the wheel goes to zoom strength or hotbar, fullbright overrides gamma, and
 * the strength is clamped before the zoom fades out and stops.
 */
package com.belsalor.client;

import static com.belsalor.client.Game.MINECRAFT;
import static com.belsalor.client.Game.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belsalor.client.feature.ZoomController;

import net.minecraft.client.player.LocalPlayer;

import org.junit.jupiter.api.Test;

class ZoomTest {
    @Test
    void holdingZoomNarrowsTheFovAndReleaseRestoresIt() {
        Game.inWorld();
        // After one held tick the FOV is already below 70 and keeps falling over ten more, so zoom
        // eases in rather than jumping.
        run("hold v", "ticks 1");
        float firstTick = MINECRAFT.gameRenderer.fov();
        run("ticks 10");
        assertTrue(MINECRAFT.gameRenderer.fov() < firstTick && firstTick < 70.0f);
        run("release v", "ticks 30");
        assertEquals(70.0f, MINECRAFT.gameRenderer.fov());
    }

    @Test
    void wheelSetsZoomStrengthWhileZoomedElseMovesTheHotbar() {
        Game.inWorld();
        run("hold v", "ticks 5");
        float before = ZoomController.apply(70.0f);
        // While zoomed, scrolling -2 weakens the zoom, so apply(70) rises, and the hotbar stays on
        // slot 0.
        run("scroll 200 100 -2");
        assertEquals(0, MINECRAFT.player.getSelectedSlot());
        assertTrue(ZoomController.apply(70.0f) > before);
        // Scrolling 2 undoes the change; once released and settled, one notch goes to the hotbar,
        // wrapping from slot 0 to 8.
        run("scroll 200 100 2", "release v", "ticks 30", "scroll 200 100 1");
        assertEquals(8, MINECRAFT.player.getSelectedSlot());
    }

    @Test
    void fullbrightLightsTheWorldWhateverTheBrightness() {
        Game.inWorld();
        MINECRAFT.options.gamma().set(0.0);
        int dim = Game.pixel(10, 100);
        toggleFullbright();
        // With gamma at 0, fullbright gives a fixed colour; turned off, the dim pixel returns, and
        // gamma 0.5 changes it again.
        assertEquals(0xFF78A7FF, Game.pixel(10, 100));
        toggleFullbright();
        assertEquals(dim, Game.pixel(10, 100));
        MINECRAFT.options.gamma().set(0.5);
        assertNotEquals(dim, Game.pixel(10, 100));
    }

    /**
     * Each call flips Fullbright from the Visuals tab and goes back to the world.
     */
    private static void toggleFullbright() {
        Game.openSettings();
        Game.click("Visuals", 0.5);
        Game.click("Fullbright", 0.5);
        run("press escape", "press escape");
    }

    @Test
    void zoomEasesSnapsToZeroAndClampsItsStrength() {
        Game.inWorld();
        // Not zoomed, the wheel is refused, so MouseHandlerMixin lets vanilla handle it.
        assertFalse(ZoomController.onMouseScroll(1.0));
        for (int i = 0; i < 60; i++) ZoomController.tick(MINECRAFT, true);
        // Scrolling 100 clamps strength at its top: 64 becomes 4, a divisor of 16; -100 clamps at
        // the bottom: 60 becomes 50, a divisor of 1.2.
        assertTrue(ZoomController.onMouseScroll(100.0));
        assertEquals(4.0f, ZoomController.apply(64.0f), 1e-4f);
        ZoomController.onMouseScroll(-100.0);
        assertEquals(50.0f, ZoomController.apply(60.0f), 1e-4f);
        ZoomController.onMouseScroll(8.0);
        ZoomController.tick(MINECRAFT, false);
        // After scrolling 8 and one released tick, 70 becomes 70 / 3.04, about 23.03.
        assertEquals(70.0f / (1.0f + 3.0f * 0.68f), ZoomController.apply(70.0f), 1e-3f);
        // Zoom stays active through 17 released ticks and stops on the 18th.
        for (int i = 1; i < 17; i++) ZoomController.tick(MINECRAFT, false);
        assertTrue(ZoomController.isActive());
        ZoomController.tick(MINECRAFT, false);
        assertFalse(ZoomController.isActive());

        LocalPlayer player = MINECRAFT.player;
        // With no player a held tick leaves zoom off; the player is put back at once since every
        // test shares MINECRAFT.
        MINECRAFT.player = null;
        ZoomController.tick(MINECRAFT, true);
        MINECRAFT.player = player;
        assertFalse(ZoomController.isActive());
    }
}
