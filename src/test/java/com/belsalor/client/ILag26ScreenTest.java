/*
 * Drives the mod's settings screen as a user would, through Game's typed commands, and checks its
 * tabs, search box, wheel scrolling, the vanilla options it edits and how the mod's own settings
 * are kept. Each test starts from the screen freshly opened in a world, but the game is one static
 * instance started once, so option values carry from one test to the next.
 */
package com.belsalor.client;

import static com.belsalor.client.Game.MINECRAFT;
import static com.belsalor.client.Game.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ILag26ScreenTest {
    @BeforeEach
    void openSettings() {
        Game.inWorld();
        Game.openSettings();
    }

    @Test
    void tabsSearchAndWheelNavigateTheList() {
        // Game.widget throws when no label matches, so a bare lookup is itself the check that the
        // row is shown.
        Game.click("Credits", 0.5);
        Game.widget("Sam_Test    Beta tester");
        Game.click("Boosts", 0.5);
        Game.widget("Memory cleanup");
        Game.click("Search", 0.5);
        run("type cull");
        Game.widget("Safe entity culling");
        // With "cull" in the box, rows that don't match are gone from the list.
        assertThrows(RuntimeException.class, () -> Game.widget("Memory cleanup"));
        // Four backspaces erase "cull"; text of only spaces then filters nothing, so the full
        // Boosts list is back.
        run("press backspace", "press backspace", "press backspace", "press backspace", "type   ");
        Game.widget("Memory cleanup");

        Game.click("General", 0.5);
        assertEquals(0xFF66F2E2, Game.pixel(403, 82));
        // After a notch at x 60 VSync sits at y 85; a notch at x 300 then lifts it 24 px to 61.
        run("scroll 60 150 -1");
        assertEquals(85, Game.widget("VSync").getY());
        run("scroll 300 150 -1");
        assertEquals(61, Game.widget("VSync").getY());
    }

    @Test
    void minecraftOptionsChangeSaveAndApply() throws IOException {
        // The far end of the track is Unlimited, which turns VSync off and is kept and saved as a
        // limit of 260.
        Game.click("Max Framerate", 1.0);
        assertEquals("Max Framerate: Unlimited", Game.message("Max Framerate"));
        assertFalse(MINECRAFT.options.enableVsync().get());
        assertEquals(260, MINECRAFT.getFramerateLimitTracker().getFramerateLimit());
        assertTrue(Files.readString(Path.of("target/test-run/options.txt")).contains("maxFps:260"));
        Game.click("VSync", 0.5);
        assertTrue(MINECRAFT.options.enableVsync().get());

        // 854 is twice 427, so Auto scales the GUI by twice the factor that 1/6 of the track
        // gives.
        Game.click("GUI Scale", 1 / 6.0);
        assertEquals(854, MINECRAFT.screen.width);
        Game.click("GUI Scale", 0.0);
        assertEquals("GUI Scale: Auto", Game.message("GUI Scale"));
        assertEquals(427, MINECRAFT.screen.width);

        // Brightness is reached through the search box; a quarter of the track gives gamma 0.25
        // and the label 25%.
        Game.click("Search", 0.5);
        run("type bright");
        Game.click("Brightness", 0.25);
        assertEquals("Brightness: 25%", Game.message("Brightness"));
        assertEquals(0.25, MINECRAFT.options.gamma().get());
        // Setting 50% again leaves the shared gamma at 0.5 for the tests that follow.
        Game.click("Brightness", 0.5);
    }

    @Test
    void modSettingsKeepTheirValuesAndSlidersReachTheirMaximum() {
        Game.click("Fps", 0.5);
        // The track's far end must reach 120, and its middle gives 61.
        Game.click("AFK FPS cap", 1.0);
        assertEquals("AFK FPS cap: 120", Game.message("AFK FPS cap"));
        Game.click("AFK FPS cap", 0.5);
        assertEquals("AFK FPS cap: 61", Game.message("AFK FPS cap"));
        Game.click("Boosts", 0.5);
        String before = Game.message("Memory cleanup");
        Game.click("Memory cleanup", 0.5);
        String after = Game.message("Memory cleanup");
        assertNotEquals(before, after);

        // Two escapes go back through the Options screen to the world, so the values read after
        // reopening come from the stored settings, not the old widgets.
        run("press escape", "press escape");
        Game.openSettings();
        Game.click("Boosts", 0.5);
        assertEquals(after, Game.message("Memory cleanup"));
        Game.click("Fps", 0.5);
        assertEquals("AFK FPS cap: 61", Game.message("AFK FPS cap"));
    }
}
