/*
 * Client entry point that registers two key bindings, an end-of-tick handler, a screen-init hook
 * and a HUD layer. On each end of tick, queued presses of the settings key open the mod's settings
 * screen on top of the current one, and the zoom key's held state is passed to ZoomController.
 * When the vanilla video settings screen opens, it is replaced by the same settings screen. Screen
 * access goes through reflective helpers that try several method and field names in turn.
 */
package com.belsalor.client;

import com.belsalor.client.feature.ZoomController;
import com.belsalor.client.screen.ILag26Screen;
import com.mojang.blaze3d.platform.InputConstants;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.options.VideoSettingsScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public final class ILagClient implements ClientModInitializer {
    public static final String MOD_ID = "notlag";

    private static final KeyMapping.Category CATEGORY = KeyMapping.Category.register(Identifier.fromNamespaceAndPath(MOD_ID, "controls"));

    /**
     * The HUD callback reads this on every frame, so a change shows on the next render without
     * registering anything again.
     */
    public static boolean fpsHudEnabled = true;
    public static boolean fullbrightEnabled = false;

    /**
     * Set only in onInitializeClient, so these are null before then, which isZoomPressed checks
     * for.
     */
    private static KeyMapping zoomKey;
    private static KeyMapping settingsKey;

    @Override
    public void onInitializeClient() {
        zoomKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.notlag.zoom",
                InputConstants.Type.KEYSYM,
                InputConstants.KEY_V,
                CATEGORY
        ));

        // The settings key has no default binding, so it does nothing until the player assigns a
        // key in the controls menu.
        settingsKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.notlag.settings",
                InputConstants.Type.KEYSYM,
                InputConstants.UNKNOWN.getValue(),
                CATEGORY
        ));

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // consumeClick drains one queued press per call, so several presses in one tick each
            // open a new screen, each with the screen current at that moment as its parent.
            while (settingsKey.consumeClick()) {
                openScreen(client, new ILag26Screen(currentScreen(client)));
            }

            // Called every tick, even with the key up, so the zoom eases back out after release.
            ZoomController.tick(client, zoomKey.isDown());
        });

        // Replace the vanilla video settings screen with the mod's own settings screen
        ScreenEvents.AFTER_INIT.register((client, screen, width, height) -> {
            if (screen instanceof VideoSettingsScreen) {
                // The new screen gets the video screen's own back target as its parent, so leaving
                // it skips the replaced video screen. If that lookup fails, the video screen
                // itself becomes the parent.
                Screen parent = getLastScreen(screen);
                // The swap goes through client.execute rather than being done directly inside the
                // init callback.
                client.execute(() -> openScreen(client, new ILag26Screen(parent)));
            }
        });

        HudElementRegistry.addLast(Identifier.fromNamespaceAndPath(MOD_ID, "fps_hud"), (graphics, tickCounter) -> {
            Minecraft client = Minecraft.getInstance();
            if (!fpsHudEnabled) return;

            String text = client.getFps() + " FPS";
            int x = 6;
            int y = 6;
            // The text gets 7 px of padding on each side: text 40 px wide gives w = 54, a box from
            // x 6 to 60. The box is 18 tall, and its last row is drawn as a 1 px accent line.
            int w = client.font.width(text) + 14;

            graphics.fill(x, y, x + w, y + 18, 0xAA050505);
            graphics.fill(x, y + 17, x + w, y + 18, 0xFF66F2E2);
            graphics.text(client.font, Component.literal(text), x + 7, y + 5, 0xFF66F2E2, true);
        });

        System.out.println("[notlag] 26.2 compatibility build loaded.");
    }

    public static void setFullbright(boolean enabled) {
        fullbrightEnabled = enabled;
    }

    public static boolean isZoomPressed() {
        return zoomKey != null && zoomKey.isDown();
    }

    public static void openScreen(Minecraft client, Screen screen) {
        // Tries a public setScreen(Screen) on client.gui first, then on the client itself. The
        // helper returns false on any reflective failure, including an exception thrown inside the
        // setter. Such an exception therefore leads to the second attempt and finally to the
        // IllegalStateException.
        if (invokeScreenMethod(client.gui, "setScreen", screen)) return;
        if (invokeScreenMethod(client, "setScreen", screen)) return;
        throw new IllegalStateException("No compatible screen setter found");
    }

    public static Screen currentScreen(Minecraft client) {
        // Lookups run in order: a public getScreen() on client.gui, a field named screen on
        // client.gui, then a field named screen on the client. The result is null when none of
        // them yields a Screen.
        Object fromGui = invokeNoArgMethod(client.gui, "getScreen");
        if (fromGui instanceof Screen screen) return screen;

        fromGui = readField(client.gui, "screen");
        if (fromGui instanceof Screen screen) return screen;

        Object directScreen = readField(client, "screen");
        if (directScreen instanceof Screen screen) return screen;

        return null;
    }

    private static Screen getLastScreen(Screen screen) {
        try {
            // Reads lastScreen as declared on the screen's direct superclass, not on its own
            // class. A missing field or a non-Screen value falls back to returning the screen
            // passed in.
            Field field = screen.getClass().getSuperclass().getDeclaredField("lastScreen");
            field.setAccessible(true);
            Object value = field.get(screen);
            return value instanceof Screen last ? last : screen;
        } catch (ReflectiveOperationException ignored) {
            return screen;
        }
    }

    private static boolean invokeScreenMethod(Object target, String methodName, Screen screen) {
        if (target == null) return false;
        try {
            // getMethod sees only public methods, inherited ones included, and needs the parameter
            // type to be exactly Screen.
            Method method = target.getClass().getMethod(methodName, Screen.class);
            method.invoke(target, screen);
            return true;
        } catch (ReflectiveOperationException ignored) {
            return false;
        }
    }

    private static Object invokeNoArgMethod(Object target, String methodName) {
        if (target == null) return null;
        try {
            Method method = target.getClass().getMethod(methodName);
            return method.invoke(target);
        } catch (ReflectiveOperationException ignored) {
            return null;
        }
    }

    private static Object readField(Object target, String fieldName) {
        if (target == null) return null;
        try {
            // getDeclaredField looks only at the runtime class itself, so a field declared in a
            // superclass is not found and null is returned.
            Field field = target.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(target);
        } catch (ReflectiveOperationException ignored) {
            return null;
        }
    }
}
