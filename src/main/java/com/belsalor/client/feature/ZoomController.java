/*
 * Eases a zoom amount between 0 and 1 on each tick and turns it into a narrower field of view.
 * Scrolling changes the zoom strength, but only while zoom is active.
 */
package com.belsalor.client.feature;

import net.minecraft.client.Minecraft;

public final class ZoomController {
    private static float progress = 0.0f;
    private static float zoomStrength = 4.0f;

    private ZoomController() {
    }

    public static void tick(Minecraft client, boolean pressed) {
        float target = pressed && client.player != null ? 1.0f : 0.0f;
        // Moves 32% of the remaining distance per tick: pressed from 0 gives 0.32, then 0.5376.
        // When released, the value shrinks by a factor of 0.68 each tick.
        progress += (target - progress) * 0.32f;
        // Snapping tiny values to zero lets isActive turn false after release.
        if (progress < 0.001f) progress = 0.0f;
    }

    public static boolean isActive() {
        return progress > 0.0f;
    }

    public static float apply(float fov) {
        float strength = Math.max(1.2f, zoomStrength);
        // At strength 4 and full progress, 70 becomes 70 / 4 = 17.5.
        return fov / (1.0f + (strength - 1.0f) * progress);
    }

    public static boolean onMouseScroll(double vertical) {
        if (!isActive()) return false;

        // Each scroll unit changes strength by 0.35, clamped to 1.2..16.
        zoomStrength = Math.max(1.2f, Math.min(16.0f, zoomStrength + (float) vertical * 0.35f));
        return true;
    }
}
