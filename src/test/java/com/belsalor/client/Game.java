package com.belsalor.client;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.main.Main;

/**
 * The stand-in game, started once through the loader stand-in as ./start starts it; tests play the
 * user's part with its typed commands.
 */
final class Game {
    static final Minecraft MINECRAFT;
    static final String START_OUTPUT;

    static {
        PrintStream console = System.out;
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        System.setOut(new PrintStream(output, true));
        MINECRAFT = new Minecraft(new File("target/test-run"));
        System.setOut(console);
        START_OUTPUT = output.toString();
        run("ticks 10");
    }

    private Game() {
    }

    static void run(String... commands) {
        for (String command : commands) {
            try {
                Main.run(MINECRAFT, command);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    /** In a world, no screen open, zoom released and settled. */
    static void inWorld() {
        run("release v", "join", "ticks 30");
    }

    /** Video Settings, which the mod swaps for its own screen on the next tick. */
    static void openSettings() {
        run("video", "ticks 1");
    }

    static AbstractWidget widget(String label) {
        return MINECRAFT.screen.children().stream().filter(widget -> widget.getMessage().getString().startsWith(label)).findFirst().orElseThrow();
    }

    static String message(String label) {
        return widget(label).getMessage().getString();
    }

    /** Clicks the widget at a fraction of its slider track, which leaves 4 px at each end. */
    static void click(String label, double fraction) {
        AbstractWidget widget = widget(label);
        run("click " + (widget.getX() + 4 + fraction * (widget.getWidth() - 8)) + " " + (widget.getY() + 5));
    }

    static int pixel(int x, int y) {
        return MINECRAFT.renderFrame().image().getRGB(x, y);
    }
}
