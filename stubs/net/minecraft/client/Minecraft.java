package net.minecraft.client;

import java.io.File;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.loader.standin.ModClassLoader;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.LoadingOverlay;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;

/**
 * Stand-in for the Minecraft client: a fixed 854x480 window drawn into an image, ticks and frames
 * run on demand, keys routed to the open screen or else to the key mappings, as in the game.
 */
public final class Minecraft {
    private static final int WINDOW_WIDTH = 854;
    private static final int WINDOW_HEIGHT = 480;
    private static Minecraft instance;

    public final Options options;
    public final Font font = new Font();
    public final Gui gui;
    public final MouseHandler mouseHandler;
    public final GameRenderer gameRenderer;
    /** The mods' lang entries, loaded by the resource reload behind the loading overlay. */
    public final Map<String, String> language = new HashMap<>();
    public LocalPlayer player;
    public Screen screen;
    private LoadingOverlay overlay;
    private final FramerateLimitTracker framerateLimitTracker;
    private final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
    private final ArrayDeque<Long> frameTimes = new ArrayDeque<>();
    private int guiWidth;
    private int guiHeight;

    public Minecraft(File gameDirectory) {
        instance = this;
        this.options = new Options(gameDirectory);
        this.gui = new Gui(this);
        this.mouseHandler = new MouseHandler(this);
        this.gameRenderer = new GameRenderer(this);
        this.framerateLimitTracker = new FramerateLimitTracker(options.framerateLimit().get());
        resizeGui();
        // Fabric Loader starts the mods' client entrypoints here, once the game exists.
        for (Object entrypoint : ModClassLoader.entrypoints()) {
            ((ClientModInitializer) entrypoint).onInitializeClient();
        }
        this.overlay = new LoadingOverlay(this);
        setScreen(new TitleScreen());
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public void setScreen(Screen screen) {
        if (screen == null && player == null) screen = new TitleScreen();
        this.screen = screen;
        if (screen != null) screen.init(guiWidth, guiHeight);
    }

    public void setOverlay(LoadingOverlay overlay) {
        this.overlay = overlay;
    }

    public void joinWorld() {
        player = new LocalPlayer();
        setScreen(null);
    }

    /** Queues the task for the start of the next tick. */
    public void execute(Runnable task) {
        tasks.add(task);
    }

    public void tick() {
        while (!tasks.isEmpty()) {
            tasks.poll().run();
        }
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    public GuiGraphicsExtractor renderFrame() {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(guiWidth, guiHeight);
        int mouseX = (int) mouseHandler.xpos();
        int mouseY = (int) mouseHandler.ypos();
        if (player != null) {
            gameRenderer.renderLevel(graphics, 1.0f);
            gui.extractRenderState(graphics, DeltaTracker.ONE);
        }
        if (screen != null) screen.extractRenderState(graphics, mouseX, mouseY, 1.0f);
        if (overlay != null) overlay.extractRenderState(graphics, mouseX, mouseY, 1.0f);
        frameTimes.add(System.nanoTime());
        return graphics;
    }

    /** Frames rendered in the last second. */
    public int getFps() {
        long oldest = System.nanoTime() - 1_000_000_000L;
        while (!frameTimes.isEmpty() && frameTimes.peek() < oldest) {
            frameTimes.poll();
        }
        return frameTimes.size();
    }

    /** A pressed key goes to the open screen; otherwise, and on release, to the key mappings. */
    public void keyPress(int key, boolean down) {
        if (down && screen != null) {
            screen.keyPressed(key);
            return;
        }
        KeyMapping.set(key, down);
        if (down) KeyMapping.click(key);
    }

    public FramerateLimitTracker getFramerateLimitTracker() {
        return framerateLimitTracker;
    }

    /** Applies the GUI Scale option (0 is the largest scale that fits) and re-inits the open screen. */
    public void resizeGui() {
        int fits = 1;
        while (WINDOW_WIDTH / (fits + 1) >= 320 && WINDOW_HEIGHT / (fits + 1) >= 240) fits++;
        int scale = options.guiScale().get();
        if (scale == 0 || scale > fits) scale = fits;
        guiWidth = WINDOW_WIDTH / scale;
        guiHeight = WINDOW_HEIGHT / scale;
        if (screen != null) screen.init(guiWidth, guiHeight);
    }
}
