package net.minecraft.client.gui.screens.options;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/** Stand-in for Minecraft's Video Settings screen. */
public class VideoSettingsScreen extends OptionsSubScreen {
    /**
     * No options list, unlike Minecraft's.
     */
    public VideoSettingsScreen(Screen lastScreen) {
        super(lastScreen, Component.literal("Video Settings"));
    }
}
