package net.minecraft.client;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft's options: the options the mod lists, saved to options.txt in the game folder. */
public class Options {
    public final List<KeyMapping> keyMappings = new ArrayList<>();
    private final List<OptionInstance<?>> options = new ArrayList<>();
    private final File optionsFile;
    private final OptionInstance<Integer> framerateLimit = add("maxFps", 120);
    private final OptionInstance<Boolean> enableVsync = add("enableVsync", true);
    private final OptionInstance<Integer> guiScale = add("guiScale", 0);
    private final OptionInstance<Boolean> fullscreen = add("fullscreen", false);
    private final OptionInstance<Double> gamma = add("gamma", 0.5);
    private final OptionInstance<Integer> fov = add("fov", 70);
    private final OptionInstance<Integer> biomeBlendRadius = add("biomeBlendRadius", 2);
    private final OptionInstance<Integer> renderDistance = add("renderDistance", 12);
    private final OptionInstance<Integer> simulationDistance = add("simulationDistance", 12);
    private final OptionInstance<Boolean> ambientOcclusion = add("ao", true);
    private final OptionInstance<Integer> mipmapLevels = add("mipmapLevels", 4);
    private final OptionInstance<Boolean> entityShadows = add("entityShadows", true);
    private final OptionInstance<Double> entityDistanceScaling = add("entityDistanceScaling", 1.0);
    private final OptionInstance<Integer> menuBackgroundBlurriness = add("menuBackgroundBlurriness", 5);
    private final OptionInstance<Integer> cloudRange = add("cloudRange", 32);
    private final OptionInstance<Boolean> cutoutLeaves = add("cutoutLeaves", true);
    private final OptionInstance<Boolean> improvedTransparency = add("improvedTransparency", false);
    private final OptionInstance<Integer> weatherRadius = add("weatherRadius", 10);
    private final OptionInstance<Boolean> showAutosaveIndicator = add("showAutosaveIndicator", true);
    private final OptionInstance<Boolean> vignette = add("vignette", true);
    private final OptionInstance<Double> chunkSectionFadeInTime = add("chunkSectionFadeInTime", 0.75);

    /**
     * Unlike Minecraft's Options, whose constructor loads options.txt, nothing here reads the
     * file, so every option starts at the default given above.
     */
    public Options(File gameDirectory) {
        this.optionsFile = new File(gameDirectory, "options.txt");
    }

    private <T> OptionInstance<T> add(String key, T value) {
        OptionInstance<T> option = new OptionInstance<>(key, value);
        options.add(option);
        return option;
    }

    /**
     * Writes only the options listed in this class and the key mappings, whereas Minecraft's save
     * covers every game option.
     */
    public void save() {
        optionsFile.getParentFile().mkdirs();
        try (PrintWriter writer = new PrintWriter(optionsFile, "UTF-8")) {
            for (OptionInstance<?> option : options) {
                writer.println(option.key + ":" + option.get());
            }
            for (KeyMapping mapping : keyMappings) {
                writer.println("key_" + mapping.getName() + ":" + mapping.getKey());
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public OptionInstance<Integer> framerateLimit() { return framerateLimit; }
    public OptionInstance<Boolean> enableVsync() { return enableVsync; }
    public OptionInstance<Integer> guiScale() { return guiScale; }
    public OptionInstance<Boolean> fullscreen() { return fullscreen; }
    public OptionInstance<Double> gamma() { return gamma; }
    public OptionInstance<Integer> fov() { return fov; }
    public OptionInstance<Integer> biomeBlendRadius() { return biomeBlendRadius; }
    public OptionInstance<Integer> renderDistance() { return renderDistance; }
    public OptionInstance<Integer> simulationDistance() { return simulationDistance; }
    public OptionInstance<Boolean> ambientOcclusion() { return ambientOcclusion; }
    public OptionInstance<Integer> mipmapLevels() { return mipmapLevels; }
    public OptionInstance<Boolean> entityShadows() { return entityShadows; }
    public OptionInstance<Double> entityDistanceScaling() { return entityDistanceScaling; }
    public OptionInstance<Integer> menuBackgroundBlurriness() { return menuBackgroundBlurriness; }
    public OptionInstance<Integer> cloudRange() { return cloudRange; }
    public OptionInstance<Boolean> cutoutLeaves() { return cutoutLeaves; }
    public OptionInstance<Boolean> improvedTransparency() { return improvedTransparency; }
    public OptionInstance<Integer> weatherRadius() { return weatherRadius; }
    public OptionInstance<Boolean> showAutosaveIndicator() { return showAutosaveIndicator; }
    public OptionInstance<Boolean> vignette() { return vignette; }
    public OptionInstance<Double> chunkSectionFadeInTime() { return chunkSectionFadeInTime; }
}
