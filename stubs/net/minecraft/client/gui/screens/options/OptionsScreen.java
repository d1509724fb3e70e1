package net.minecraft.client.gui.screens.options;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/** Stand-in for Minecraft's options screen, from which Video Settings opens. */
public class OptionsScreen extends OptionsSubScreen {
    public OptionsScreen(Screen lastScreen) {
        super(lastScreen, Component.literal("Options"));
    }
}
