package com.belsalor.client;

import static com.belsalor.client.Game.MINECRAFT;
import static com.belsalor.client.Game.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belsalor.client.screen.ILag26Screen;

import java.util.Map;
import java.util.stream.Collectors;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.options.OptionsScreen;
import net.minecraft.client.gui.screens.options.VideoSettingsScreen;

import org.junit.jupiter.api.Test;

class ILagClientTest {
    @Test
    void startRegistersTheKeysAndHooks() {
        assertTrue(Game.START_OUTPUT.contains("[notlag] 26.2 compatibility build loaded."));
        Map<String, KeyMapping> keys = MINECRAFT.options.keyMappings.stream().collect(Collectors.toMap(KeyMapping::getName, key -> key));
        // Zoom defaults to V, compared as the char 'V', which is 86, the GLFW code; the settings
        // key starts unbound, -1.
        assertEquals('V', keys.get("key.notlag.zoom").getKey());
        assertEquals(-1, keys.get("key.notlag.settings").getKey());
        assertEquals("notlag:controls", keys.get("key.notlag.settings").getCategory().id().toString());
        assertEquals("Open !lag settings", MINECRAFT.language.get("key.notlag.settings"));
        // Start-up adds exactly one HUD element, the FPS badge.
        assertEquals(1, HudElementRegistry.lastElements().size());
    }

    @Test
    void videoSettingsBecomesTheModScreenAndReturnsToItsLastScreen() {
        Game.inWorld();
        // Video Settings opens as vanilla's screen and is replaced only on the next tick, hence a
        // check before and after one tick.
        run("video");
        assertInstanceOf(VideoSettingsScreen.class, MINECRAFT.screen);
        run("ticks 1");
        assertInstanceOf(ILag26Screen.class, MINECRAFT.screen);
        // Escape and Done both return to the Options screen the settings were opened from.
        run("press escape");
        assertInstanceOf(OptionsScreen.class, MINECRAFT.screen);
        Game.openSettings();
        Game.click("Done", 0.5);
        assertInstanceOf(OptionsScreen.class, MINECRAFT.screen);
    }

    @Test
    void boundSettingsKeyOpensTheScreenInTheWorld() {
        Game.inWorld();
        // The press alone opens nothing; the key is acted on during the next tick.
        run("bind key.notlag.settings k", "press k");
        assertNull(MINECRAFT.screen);
        run("ticks 1");
        Screen settings = MINECRAFT.screen;
        assertInstanceOf(ILag26Screen.class, settings);
        // A second press while the screen is open keeps the same instance rather than opening a
        // new one.
        run("press k", "ticks 1");
        assertSame(settings, MINECRAFT.screen);
        // Opened from the world, the screen has no screen to return to, so Done leaves none open.
        Game.click("Done", 0.5);
        assertNull(MINECRAFT.screen);
    }

    @Test
    void fpsBadgeShowsFramesOfTheLastSecondAndFollowsItsToggle() {
        Game.inWorld();
        assertTrue(MINECRAFT.getFps() >= 30);
        int accent = 0xFF66F2E2;
        // Pixel (8, 23) lies on the badge, drawn in the accent colour while the HUD is on.
        assertEquals(accent, Game.pixel(8, 23));
        Game.openSettings();
        Game.click("Visuals", 0.5);
        // The label pads between name and state, and lookups use the "FPS HUD  " prefix so they
        // match both ON and OFF.
        Game.click("FPS HUD    ON", 0.5);
        assertEquals("FPS HUD    OFF", Game.message("FPS HUD  "));
        // Two escapes return to the world and a tick redraws it without the badge.
        run("press escape", "press escape", "ticks 1");
        assertNotEquals(accent, Game.pixel(8, 23));
        Game.openSettings();
        Game.click("General", 0.5);
        // In General the same toggle is three notches down; switching it there sets the shared
        // ILagClient.fpsHudEnabled, which also leaves the badge on for later tests.
        run("scroll 300 150 -3");
        Game.click("FPS HUD    OFF", 0.5);
        assertTrue(ILagClient.fpsHudEnabled);
        assertFalse(Game.message("FPS HUD  ").endsWith("OFF"));
    }
}
