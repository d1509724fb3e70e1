package net.minecraft.client.main;

import com.mojang.blaze3d.platform.InputConstants;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.options.OptionsScreen;
import net.minecraft.client.gui.screens.options.VideoSettingsScreen;

/**
 * Stand-in for the game's main: creates Minecraft with the game folder given as the first
 * argument, then plays the user's part from typed commands, one a line, until input ends.
 */
public final class Main {
    private static final String USAGE = "Commands: join | ticks N | press KEY | hold KEY | release KEY | bind MAPPING KEY"
            + " | click X Y | type TEXT | scroll X Y NOTCHES | video | fov | screenshot FILE.png";

    private Main() {
    }

    public static void main(String[] args) throws IOException {
        // The game folder is the bare first argument, defaulting to run, where Minecraft's main
        // reads it from the --gameDir option.
        Minecraft minecraft = new Minecraft(new File(args.length > 0 ? args[0] : "run"));
        System.out.println(USAGE);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        // Minecraft's main runs a render loop; here nothing advances except on a ticks command,
        // each tick followed by one frame.
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (!line.isBlank()) run(minecraft, line.trim());
        }
    }

    public static void run(Minecraft minecraft, String line) throws IOException {
        String[] words = line.split("\\s+");
        switch (words[0]) {
            case "join" -> minecraft.joinWorld();
            case "ticks" -> {
                for (int i = 0; i < Integer.parseInt(words[1]); i++) {
                    minecraft.tick();
                    minecraft.renderFrame();
                }
            }
            case "press" -> {
                minecraft.keyPress(key(words[1]), true);
                minecraft.keyPress(key(words[1]), false);
            }
            case "hold" -> minecraft.keyPress(key(words[1]), true);
            case "release" -> minecraft.keyPress(key(words[1]), false);
            case "bind" -> {
                for (KeyMapping mapping : minecraft.options.keyMappings) {
                    if (!mapping.getName().equals(words[1])) continue;
                    mapping.setKey(key(words[2]));
                    String category = "key.category." + mapping.getCategory().id().namespace() + "." + mapping.getCategory().id().path();
                    System.out.println("Bound " + minecraft.language.getOrDefault(mapping.getName(), mapping.getName())
                            + " (" + minecraft.language.getOrDefault(category, category) + ") to " + words[2].toUpperCase());
                }
            }
            case "click" -> minecraft.mouseHandler.onButton(Double.parseDouble(words[1]), Double.parseDouble(words[2]));
            case "type" -> {
                for (char character : line.substring(5).toCharArray()) {
                    if (minecraft.screen != null) minecraft.screen.charTyped(character);
                }
            }
            case "scroll" -> {
                minecraft.mouseHandler.onMove(Double.parseDouble(words[1]), Double.parseDouble(words[2]));
                minecraft.mouseHandler.onScroll(0L, 0.0, Double.parseDouble(words[3]));
            }
            case "video" -> {
                Screen options = new OptionsScreen(minecraft.screen);
                minecraft.setScreen(options);
                minecraft.setScreen(new VideoSettingsScreen(options));
            }
            case "fov" -> System.out.println("FOV " + minecraft.gameRenderer.fov());
            case "screenshot" -> ImageIO.write(minecraft.renderFrame().image(), "png", new File(words[1]));
            default -> System.out.println(USAGE);
        }
    }

    /** A letter or digit by itself, or escape or backspace. */
    private static int key(String name) {
        return switch (name.toLowerCase()) {
            case "escape" -> InputConstants.KEY_ESCAPE;
            case "backspace" -> InputConstants.KEY_BACKSPACE;
            // Uppercasing the first character gives the GLFW code for a letter or digit, as those
            // equal their uppercase ASCII values (a gives 65).
            default -> Character.toUpperCase(name.charAt(0));
        };
    }
}
