/*
 * Builds an in-game settings screen whose option rows are grouped under sidebar tabs and can be
 * searched by label across all tabs. The constructor registers each row once as an Entry that
 * records its tab, its label and a factory. layout then clears every widget and rebuilds the
 * search box, the action buttons, the tab buttons and only those rows that fall inside the
 * scrolled content area. Search edits, tab clicks, wheel scrolling and init all rerun layout.
 * layout also sets maxScroll, which mouseScrolled and drawScrollBar read later. Some rows write
 * the game's options and save them at once, while others change static fields or ILagClient fields
 * that live only in memory.
 */
package com.belsalor.client.screen;

import com.belsalor.client.ILagClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.OptionInstance;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public final class ILag26Screen extends Screen {
    /**
     * Colors are packed as alpha, red, green, blue. PANEL's 0xEE alpha leaves the panel slightly
     * see-through.
     */
    private static final int ACCENT = 0xFF66F2E2;
    private static final int TEXT = 0xFFE8E8E8;
    private static final int PANEL = 0xEE090909;
    private static final int CONTROL = 0xFF171A1A;
    private static final int CONTROL_HOVER = 0xFF202727;
    private static final int BORDER = 0xFF2B3333;

    private final Screen parent;
    /**
     * Filled once by buildEntries. Insertion order is the order rows appear in, both within a tab
     * and in search results.
     */
    private final List<Entry> entries = new ArrayList<>();
    /**
     * Must equal one of the tab strings used in layout and buildEntries. label() turns it into the
     * heading text.
     */
    private String tab = "general";
    /**
     * A new box is created on every layout call. It stays null until the first layout call.
     */
    private EditBox search;
    /**
     * Pixels the row list is shifted up. layout clamps it to 0..maxScroll.
     */
    private int scrollOffset;
    private int maxScroll;

    /**
     * These values are static, so they keep what the player set while the game runs. Nothing
     * saves them to disk, so each start begins from the defaults below.
     */
    private static boolean entityCulling = true;
    private static boolean blockEntityCulling = true;
    private static boolean updateChecker = true;
    private static boolean shadersAllowed = true;
    private static boolean memoryCleanup = true;
    private static boolean fastUiMode = true;
    private static boolean crashHelper = true;
    private static boolean extraCulling = true;
    private static boolean frustumCulling = true;
    private static boolean weatherEffects = true;
    /**
     * Two rows share this value: "Particle budget" with step 100 and "Particle budget per tick"
     * with step 50. Moving either slider moves the number the other one shows.
     */
    private static int particleBudget = 1500;

    private static int visibilityCacheInterval = 5;
    private static int asyncVisibilityWorkers = 2;
    private static int entityDistance = 96;
    private static int blockEntityDistance = 48;
    private static int extraCullDistance = 96;
    /**
     * Both the visuals tab and the distance tab edit this value.
     */
    private static int zoomStrength = 114;
    private static int hudScale = 100;
    private static int menuFpsCap = 60;
    private static int overlayFpsCap = 60;
    private static int unfocusedFpsCap = 30;
    private static int minimizedFpsCap = 10;
    private static int afkFpsCap = 30;
    private static int deepAfkFpsCap = 10;

    public ILag26Screen(Screen parent) {
        super(Component.literal("!lag"));
        this.parent = parent;
        // Only the row descriptions are built here. Widgets are made later by layout, which needs
        // the screen size.
        buildEntries();
    }

    @Override
    protected void init() {
        // The query is empty, so every init starts from the current tab with the search text
        // cleared.
        layout("");
    }

    /**
     * Widgets are positioned absolutely when they are created, so every scroll, tab or search
     * change rebuilds the whole set from scratch.
     */
    private void layout(String query) {
        clearWidgets();
        int left = 20;
        int top = 14;
        // The sidebar is a quarter of the width, held between 94 and 132. A width of 320 gives 94,
        // 480 gives 120, and 640 gives 132.
        int sidebar = Math.min(132, Math.max(94, this.width / 4));
        int x = left + sidebar + 12;
        int width = Math.max(120, this.width - x - left);
        // Example: a screen 480 wide gives x 152 and a content width of 308. 308 / 3 = 102 is
        // capped to 88.
        int actionWidth = Math.min(88, Math.max(58, width / 3));
        this.search = new EditBox(this.font, left + 8, top + 2, Math.max(72, sidebar - 16), 18, Component.literal("Search"));
        // The value is set before the responder is attached, so filling in the old query does not
        // call layout again.
        this.search.setValue(query);
        this.search.setBordered(false);
        // The responder runs on each edit and calls layout, which swaps in a new EditBox. Focus is
        // put back on the new box so typing carries on.
        this.search.setResponder(value -> {
            scrollOffset = 0;
            this.layout(value);
            if (this.search != null) {
                this.search.setFocused(true);
            }
        });
        this.addRenderableWidget(this.search);
        // Math.max keeps this button from starting left of the content column on narrow screens.
        this.addRenderableWidget(new StyledButton(Math.max(x, this.width - left - actionWidth * 2 - 8), top, actionWidth, 20, "Apply", () -> {}, false));
        // accent true draws this button highlighted.
        this.addRenderableWidget(new StyledButton(this.width - left - actionWidth, top, actionWidth, 20, "Done", () -> ILagClient.openScreen(this.minecraft, this.parent), true));

        String[] tabs = {"general", "quality", "interface", "performance", "boosts", "safety", "visuals", "distance", "fps", "credits"};
        int tabY = 56;
        int tabBottom = Math.max(tabY + 18, this.height - 48);
        // The gap spreads the tabs over the free height, held between 18 and 28. The length check
        // avoids dividing by zero. Height 240: (192 - 74) / 9 = 13, raised to 18, with tab height
        // 16. Height 480: 358 / 9 = 39, capped to 28, with tab height 22.
        int tabGap = tabs.length > 1 ? Math.min(28, Math.max(18, (tabBottom - tabY - 18) / (tabs.length - 1))) : 28;
        int tabHeight = Math.min(22, Math.max(16, tabGap - 2));
        for (int i = 0; i < tabs.length; i++) {
            String candidate = tabs[i];
            int tabTop = tabY + i * tabGap;
            // candidate is a fresh local in each pass, so each lambda selects its own tab. The
            // selected tab is drawn with the accent.
            this.addRenderableWidget(new StyledButton(left, tabTop, sidebar, tabHeight, label(candidate), () -> {
                tab = candidate;
                scrollOffset = 0;
                // The search text is kept, so a non-empty query still overrides the tab filter.
                layout(search == null ? "" : search.getValue());
            }, candidate.equals(tab)));
        }

        // A non-empty search matches labels across all tabs
        String normalized = query.toLowerCase(Locale.ROOT).trim();
        List<Entry> visible = new ArrayList<>();
        for (Entry entry : entries) {
            // With a query the tab is ignored. Labels that repeat across tabs, such as "FPS HUD"
            // or "Zoom strength", then show up twice. "particle budget" matches two rows.
            if (normalized.isEmpty() ? entry.tab.equals(tab) : entry.label.toLowerCase(Locale.ROOT).contains(normalized)) {
                visible.add(entry);
            }
        }
        // Rows are 23 px tall on a 27 px pitch. Example at height 240: bottomLimit 182 and
        // visibleHeight 124. The 14 quality rows take 378 px, so maxScroll is 254.
        int contentTop = 58;
        int bottomLimit = Math.max(contentTop + 23, this.height - 58);
        int visibleHeight = Math.max(23, bottomLimit - contentTop);
        maxScroll = Math.max(0, visible.size() * 27 - visibleHeight);
        // Re-clamps an offset left over from a longer list or a taller screen.
        scrollOffset = Math.max(0, Math.min(maxScroll, scrollOffset));
        int y = contentTop - scrollOffset;
        for (Entry entry : visible) {
            // Rows that overlap the area even partly are created whole, so edge rows may reach
            // past it.
            if (y + 23 >= contentTop && y <= bottomLimit) {
                this.addRenderableWidget(entry.create(x, y, width));
            }
            y += 27;
        }
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        int padding = 14;
        int sidebar = Math.min(146, Math.max(106, this.width / 4 + 10));
        graphics.fill(0, 0, this.width, this.height, 0xEE050505);
        panel(graphics, padding, 8, this.width - padding * 2, this.height - 16);
        // This sidebar formula (106..146, plus 10) differs from the one layout uses, so the frame
        // is a little wider than the search box.
        field(graphics, 20, 14, Math.max(90, sidebar - 2), 22);
        graphics.fill(20 + sidebar + 2, 50, 20 + sidebar + 3, this.height - 42, 0x8866F2E2);
        graphics.text(this.font, Component.literal("!lag 2.0.0"), 22, 40, 0xFFFFFFFF, true);
        graphics.text(this.font, Component.literal(label(tab)), 20 + sidebar + 16, 40, 0xFFFFFFFF, true);
        // The hint is drawn where the borderless EditBox sits, and only while the box is empty and
        // unfocused.
        if (search != null && search.getValue().isEmpty() && !search.isFocused()) {
            graphics.text(this.font, Component.literal("Search options..."), 30, 20, 0xFFB8B8B8, true);
        }
        drawScrollBar(graphics);
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        // Nothing to scroll, so the event goes on to the default handling.
        if (maxScroll <= 0) {
            return super.mouseScrolled(mouseX, mouseY, horizontalAmount, verticalAmount);
        }
        int sidebar = Math.min(132, Math.max(94, this.width / 4));
        int x = 20 + sidebar + 12;
        int width = Math.max(120, this.width - x - 20);
        // Only a wheel over the content column scrolls the rows. The vertical band 52..height-44
        // is a little larger than the row area.
        if (mouseX < x || mouseX > x + width || mouseY < 52 || mouseY > this.height - 44) {
            return super.mouseScrolled(mouseX, mouseY, horizontalAmount, verticalAmount);
        }
        // 24 px per wheel unit. A positive amount moves up. Example: an offset of 100 with +1
        // gives 76. With -1 it gives 124, clamped to maxScroll.
        scrollOffset = Math.max(0, Math.min(maxScroll, scrollOffset - (int) Math.round(verticalAmount * 24.0)));
        // Rebuilding is needed because rows only move when they are re-created at the new y.
        layout(search == null ? "" : search.getValue());
        return true;
    }

    @Override
    public void onClose() {
        // Closing, for example with Escape, goes back to the parent the same way Done does.
        ILagClient.openScreen(this.minecraft, this.parent);
    }

    private void buildEntries() {
        entries.add(Entry.maxFramerate("general"));
        // Each option row takes a supplier and looks up Minecraft.getInstance().options on every
        // read and write, not once when the row is built.
        entries.add(Entry.optionBoolean("general", "VSync", () -> Minecraft.getInstance().options.enableVsync()));
        entries.add(Entry.toggle("general", "Update checker", () -> updateChecker, value -> updateChecker = value));
        entries.add(Entry.guiScale("general"));
        entries.add(Entry.optionBoolean("general", "Fullscreen", () -> Minecraft.getInstance().options.fullscreen()));
        // The slider shows the option times 100 and writes value / 100. An option value of 0.5
        // shows as 50% and is written back as 0.5.
        entries.add(Entry.optionDouble("general", "Brightness", () -> Minecraft.getInstance().options.gamma(), 0, 100, 5, "%", 100.0));
        entries.add(Entry.toggle("general", "FPS HUD", () -> ILagClient.fpsHudEnabled, value -> ILagClient.fpsHudEnabled = value));

        entries.add(Entry.optionInt("quality", "Biome Blend", () -> Minecraft.getInstance().options.biomeBlendRadius(), 0, 7, 1, ""));
        entries.add(Entry.optionInt("quality", "Render Distance", () -> Minecraft.getInstance().options.renderDistance(), 2, 32, 1, " chunks"));
        entries.add(Entry.optionInt("quality", "Simulation Distance", () -> Minecraft.getInstance().options.simulationDistance(), 2, 32, 1, " chunks"));
        entries.add(Entry.optionBoolean("quality", "Smooth Lighting", () -> Minecraft.getInstance().options.ambientOcclusion()));
        entries.add(Entry.optionInt("quality", "Mipmap Levels", () -> Minecraft.getInstance().options.mipmapLevels(), 0, 4, 1, ""));
        entries.add(Entry.optionBoolean("quality", "Entity Shadows", () -> Minecraft.getInstance().options.entityShadows()));
        // With scale 100 the 50..500 slider maps to option values 0.5..5.0, in 0.25 steps.
        entries.add(Entry.optionDouble("quality", "Entity Distance", () -> Minecraft.getInstance().options.entityDistanceScaling(), 50, 500, 25, "%", 100.0));
        entries.add(Entry.optionInt("quality", "Menu Background Blur", () -> Minecraft.getInstance().options.menuBackgroundBlurriness(), 0, 10, 1, ""));
        entries.add(Entry.optionInt("quality", "Cloud Render Distance", () -> Minecraft.getInstance().options.cloudRange(), 0, 32, 1, " chunks"));
        entries.add(Entry.optionBoolean("quality", "Cutout Leaves", () -> Minecraft.getInstance().options.cutoutLeaves()));
        entries.add(Entry.optionBoolean("quality", "Improved Transparency", () -> Minecraft.getInstance().options.improvedTransparency()));
        entries.add(Entry.optionInt("quality", "Weather Radius", () -> Minecraft.getInstance().options.weatherRadius(), 0, 32, 1, " chunks"));
        entries.add(Entry.slider("quality", "Particle budget", () -> particleBudget, value -> particleBudget = value, 0, 4000, 100));
        entries.add(Entry.toggle("quality", "Shader compatible", () -> shadersAllowed, value -> shadersAllowed = value));

        entries.add(Entry.optionBoolean("interface", "Autosave Indicator", () -> Minecraft.getInstance().options.showAutosaveIndicator()));
        entries.add(Entry.optionBoolean("interface", "Vignette", () -> Minecraft.getInstance().options.vignette()));
        entries.add(Entry.optionDouble("interface", "Chunk Fade", () -> Minecraft.getInstance().options.chunkSectionFadeInTime(), 0, 100, 5, "%", 100.0));
        entries.add(Entry.info("interface", "Minimal clean UI", "Clean !lag style."));
        entries.add(Entry.info("interface", "Searchable options", "Search options by name."));

        entries.add(Entry.toggle("performance", "Safe entity culling", () -> entityCulling, value -> entityCulling = value));
        entries.add(Entry.toggle("performance", "Safe block entity culling", () -> blockEntityCulling, value -> blockEntityCulling = value));
        entries.add(Entry.slider("performance", "Visibility cache interval", () -> visibilityCacheInterval, value -> visibilityCacheInterval = value, 1, 40, 1));
        entries.add(Entry.slider("performance", "Async visibility workers", () -> asyncVisibilityWorkers, value -> asyncVisibilityWorkers = value, 0, 8, 1));
        entries.add(Entry.slider("performance", "Particle budget per tick", () -> particleBudget, value -> particleBudget = value, 0, 4000, 50));

        entries.add(Entry.toggle("boosts", "Memory cleanup", () -> memoryCleanup, value -> memoryCleanup = value));
        entries.add(Entry.toggle("boosts", "Fast UI mode", () -> fastUiMode, value -> fastUiMode = value));
        entries.add(Entry.toggle("boosts", "Crash helper", () -> crashHelper, value -> crashHelper = value));
        entries.add(Entry.toggle("boosts", "Extra culling", () -> extraCulling, value -> extraCulling = value));
        entries.add(Entry.slider("boosts", "Extra cull distance", () -> extraCullDistance, value -> extraCullDistance = value, 16, 256, 16));
        entries.add(Entry.info("boosts", "Startup timer", "Boot time display enabled."));

        entries.add(Entry.toggle("safety", "Frustum culling", () -> frustumCulling, value -> frustumCulling = value));
        entries.add(Entry.toggle("safety", "Weather effects", () -> weatherEffects, value -> weatherEffects = value));
        entries.add(Entry.info("safety", "No gameplay logic changes", "Client-side only."));

        entries.add(Entry.optionBoolean("visuals", "Entity shadows", () -> Minecraft.getInstance().options.entityShadows()));
        // Writes go through ILagClient.setFullbright, while reads come straight from the field.
        entries.add(Entry.toggle("visuals", "Fullbright", () -> ILagClient.fullbrightEnabled, ILagClient::setFullbright));
        entries.add(Entry.slider("visuals", "FPS HUD scale", () -> hudScale, value -> hudScale = value, 50, 200, 10));
        entries.add(Entry.toggle("visuals", "FPS HUD", () -> ILagClient.fpsHudEnabled, value -> ILagClient.fpsHudEnabled = value));
        entries.add(Entry.slider("visuals", "Zoom strength", () -> zoomStrength, value -> zoomStrength = value, 12, 160, 5));

        entries.add(Entry.slider("distance", "Entity cull distance", () -> entityDistance, value -> entityDistance = value, 16, 512, 16));
        entries.add(Entry.slider("distance", "Block entity cull distance", () -> blockEntityDistance, value -> blockEntityDistance = value, 8, 256, 8));
        entries.add(Entry.slider("distance", "Zoom strength", () -> zoomStrength, value -> zoomStrength = value, 12, 160, 5));

        entries.add(Entry.slider("fps", "Menu FPS cap", () -> menuFpsCap, value -> menuFpsCap = value, 5, 240, 5));
        entries.add(Entry.slider("fps", "Overlay FPS cap", () -> overlayFpsCap, value -> overlayFpsCap = value, 5, 240, 5));
        entries.add(Entry.slider("fps", "Unfocused FPS cap", () -> unfocusedFpsCap, value -> unfocusedFpsCap = value, 5, 240, 5));
        entries.add(Entry.slider("fps", "Minimized FPS cap", () -> minimizedFpsCap, value -> minimizedFpsCap = value, 1, 60, 1));
        entries.add(Entry.slider("fps", "AFK FPS cap", () -> afkFpsCap, value -> afkFpsCap = value, 1, 120, 5));
        entries.add(Entry.slider("fps", "Deep AFK FPS cap", () -> deepAfkFpsCap, value -> deepAfkFpsCap = value, 1, 60, 1));

        entries.add(Entry.info("credits", "Alex_Dev    Owner", "Project owner."));
        entries.add(Entry.info("credits", "Sam_Test    Beta tester", "Beta testing."));
    }

    private static String label(String raw) {
        // Upper-cases only the first character: "fps" becomes "Fps". An empty string would throw,
        // and every tab name here is non-empty.
        return raw.substring(0, 1).toUpperCase(Locale.ROOT) + raw.substring(1);
    }

    /**
     * Fills the whole rectangle with the border color, then paints the panel 2 px inside it, which
     * leaves a 2 px frame.
     */
    private static void panel(GuiGraphicsExtractor graphics, int x, int y, int width, int height) {
        graphics.fill(x, y, x + width, y + height, BORDER);
        graphics.fill(x + 2, y + 2, x + width - 2, y + height - 2, PANEL);
    }

    private static void field(GuiGraphicsExtractor graphics, int x, int y, int width, int height) {
        graphics.fill(x, y, x + width, y + height, BORDER);
        graphics.fill(x + 1, y + 1, x + width - 1, y + height - 1, 0xF00C0C0C);
    }

    /**
     * Accent takes precedence over hover. Both give an accent border, but the inner fill differs.
     */
    private static void control(GuiGraphicsExtractor graphics, int x, int y, int width, int height, boolean hover, boolean accent) {
        graphics.fill(x, y, x + width, y + height, accent ? ACCENT : hover ? ACCENT : BORDER);
        graphics.fill(x + 1, y + 1, x + width - 1, y + height - 1, accent ? 0xFF203D3A : hover ? CONTROL_HOVER : CONTROL);
    }

    private void drawScrollBar(GuiGraphicsExtractor graphics) {
        if (maxScroll <= 0) {
            return;
        }
        int sidebar = Math.min(132, Math.max(94, this.width / 4));
        // Right edge of the content column, computed as in layout, minus 4 px.
        int x = 20 + sidebar + 12 + Math.max(120, this.width - 20 - sidebar - 12 - 20) - 4;
        int y = 58;
        int bottom = Math.max(y + 24, this.height - 58);
        int height = bottom - y;
        // The thumb shrinks as hidden content grows, with a floor of 18 px. With height 124 and
        // maxScroll 254: 124 * 124 / 378 = 40.
        int thumbHeight = Math.max(18, height * height / (height + maxScroll));
        // Maps offset 0..maxScroll onto the track. Continuing the example, thumbY runs from 58 to
        // 58 + 84.
        int thumbY = y + (int) Math.round((height - thumbHeight) * ((double) scrollOffset / maxScroll));
        graphics.fill(x, y, x + 2, bottom, 0x665E6868);
        graphics.fill(x - 1, thumbY, x + 3, thumbY + thumbHeight, ACCENT);
    }

    /**
     * A description of one row, not a widget. layout asks the factory for a new widget on each
     * rebuild, so rows always start from current values.
     */
    private static final class Entry {
        private final String tab;
        private final String label;
        private final EntryFactory factory;

        private Entry(String tab, String label, EntryFactory factory) {
            this.tab = tab;
            this.label = label;
            this.factory = factory;
        }

        private AbstractWidget create(int x, int y, int width) {
            return factory.create(x, y, width);
        }

        static Entry maxFramerate(String tab) {
            // The range is 10..260 in steps of 10, which gives 25 slider steps.
            return new Entry(tab, "Max Framerate", (x, y, width) -> new ILagSlider(x, y, width, 23, "Max Framerate", () -> Minecraft.getInstance().options.framerateLimit().get(), value -> {
                Minecraft client = Minecraft.getInstance();
                client.options.framerateLimit().set(value);
                // Framerates above 120 turn VSync off before the limit is handed to the tracker
                // and the options are saved.
                if (value > 120) {
                    client.options.enableVsync().set(false);
                }
                client.getFramerateLimitTracker().setFramerateLimit(value);
                client.options.save();
            }, 10, 260, 10) {
                @Override
                protected void updateMessage() {
                    // The text is read back from the option, not from the slider position, so it
                    // matches what was stored. 260 is shown as "Unlimited".
                    int value = Minecraft.getInstance().options.framerateLimit().get();
                    this.setMessage(Component.literal("Max Framerate: " + (value >= 260 ? "Unlimited" : value + " fps")));
                }
            });
        }

        static Entry guiScale(String tab) {
            return new Entry(tab, "GUI Scale", (x, y, width) -> new ILagSlider(x, y, width, 23, "GUI Scale", () -> Minecraft.getInstance().options.guiScale().get(), value -> {
                Minecraft client = Minecraft.getInstance();
                client.options.guiScale().set(value);
                client.options.save();
                // Runs after the save, so the new scale is stored before it is applied.
                client.resizeGui();
            }, 0, 6, 1) {
                @Override
                protected void updateMessage() {
                    int value = Minecraft.getInstance().options.guiScale().get();
                    // 0 is shown as "Auto". Other values are shown as the number.
                    this.setMessage(Component.literal("GUI Scale: " + (value == 0 ? "Auto" : value)));
                }
            });
        }

        static Entry optionBoolean(String tab, String label, OptionSupplier<Boolean> option) {
            // Every read and flip goes to the live option, and each change is saved at once.
            return toggle(tab, label, () -> option.get().get(), value -> {
                Minecraft client = Minecraft.getInstance();
                option.get().set(value);
                client.options.save();
            });
        }

        static Entry optionInt(String tab, String label, OptionSupplier<Integer> option, int min, int max, int step, String suffix) {
            return new Entry(tab, label, (x, y, width) -> new ILagSlider(x, y, width, 23, label, () -> option.get().get(), value -> {
                Minecraft client = Minecraft.getInstance();
                option.get().set(value);
                client.options.save();
            }, min, max, step) {
                @Override
                protected void updateMessage() {
                    // The text comes from the option, so it shows the stored value with the
                    // suffix.
                    this.setMessage(Component.literal(label + ": " + option.get().get() + suffix));
                }
            });
        }

        static Entry optionDouble(String tab, String label, OptionSupplier<Double> option, int min, int max, int step, String suffix, double scale) {
            // The slider works on the rounded option value times scale. Example: 0.4 × 100 = 40.
            // Writes divide by scale again.
            return new Entry(tab, label, (x, y, width) -> new ILagSlider(x, y, width, 23, label, () -> (int) Math.round(option.get().get() * scale), value -> {
                Minecraft client = Minecraft.getInstance();
                option.get().set(value / scale);
                client.options.save();
            }, min, max, step) {
                @Override
                protected void updateMessage() {
                    int value = (int) Math.round(option.get().get() * scale);
                    this.setMessage(Component.literal(label + ": " + value + suffix));
                }
            });
        }

        static Entry toggle(String tab, String label, BoolGetter getter, BoolSetter setter) {
            // Clicking flips whatever the getter reports now. No rebuild happens, so getMessage
            // below computes the ON/OFF text on each call.
            return new Entry(tab, label, (x, y, width) -> new StyledButton(x, y, width, 23, label + "    " + (getter.get() ? "ON" : "OFF"), () -> setter.set(!getter.get()), false) {
                @Override
                public Component getMessage() {
                    return Component.literal(label + "    " + (getter.get() ? "ON" : "OFF"));
                }
            });
        }

        static Entry slider(String tab, String label, IntGetter getter, IntSetter setter, int min, int max, int step) {
            // Uses the default "label: value" text from ILagSlider.
            return new Entry(tab, label, (x, y, width) -> new ILagSlider(x, y, width, 23, label, getter, setter, min, max, step));
        }

        static Entry info(String tab, String label, String detail) {
            // The row shows only its label, and clicking it runs an empty action.
            return new Entry(tab, label, (x, y, width) -> new StyledButton(x, y, width, 23, label, () -> {}, false));
        }
    }

    /**
     * The small interfaces below let the factory methods take lambdas and method references for
     * reading and writing values.
     */
    private interface EntryFactory {
        AbstractWidget create(int x, int y, int width);
    }

    private interface IntGetter {
        int get();
    }

    private interface IntSetter {
        void set(int value);
    }

    private interface BoolGetter {
        boolean get();
    }

    private interface BoolSetter {
        void set(boolean value);
    }

    private interface OptionSupplier<T> {
        /**
         * Each call returns the option instance, and callers call it again on every access.
         */
        OptionInstance<T> get();
    }

    /**
     * A flat clickable widget whose colors come from control(). Its text is taken from
     * getMessage(), so subclasses can make the text live.
     */
    private static class StyledButton extends AbstractWidget {
        private final Runnable onPress;
        private final boolean accent;

        StyledButton(int x, int y, int width, int height, String label, Runnable onPress, boolean accent) {
            super(x, y, width, height, Component.literal(label));
            this.onPress = onPress;
            this.accent = accent;
        }

        @Override
        protected void extractWidgetRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
            control(graphics, getX(), getY(), width, height, isHovered(), accent);
            int color = accent ? 0xFF9DFF6D : TEXT;
            // Text is centered as if 8 px tall. A 23 px row puts it 7 px down.
            graphics.centeredText(Minecraft.getInstance().font, getMessage(), getX() + width / 2, getY() + (height - 8) / 2, color);
        }

        @Override
        public void onClick(MouseButtonEvent event, boolean doubleClick) {
            // Any click the widget accepts runs the action.
            onPress.run();
        }

        @Override
        protected void updateWidgetNarration(NarrationElementOutput output) {
            defaultButtonNarrationText(output);
        }
    }

    /**
     * AbstractSliderButton keeps a position from 0 to 1 in value. This class maps that position
     * onto min..max in whole steps and writes each result through the setter.
     */
    private static class ILagSlider extends AbstractSliderButton {
        private final String label;
        private final IntGetter getter;
        private final IntSetter setter;
        private final int min;
        private final int max;
        private final int step;
        private final int steps;

        ILagSlider(int x, int y, int width, int height, String label, IntGetter getter, IntSetter setter, int min, int max, int step) {
            // normalize is static because it has to run inside the super call, before this
            // object's fields are assigned.
            super(x, y, width, height, Component.empty(), normalize(getter.get(), min, max));
            this.label = label;
            this.getter = getter;
            this.setter = setter;
            this.min = min;
            this.max = max;
            this.step = step;
            // Rounds up, so a range that is not a whole number of steps still reaches max.
            // Example: 1..120 with step 5 gives 24 steps, and the last one is held at 120. The
            // floor of 1 keeps a zero-width range from collapsing to a single fixed point. A step
            // of 0 would throw here.
            this.steps = Math.max(1, (max - min + step - 1) / step);
            // Called only after label and getter are assigned, since the text depends on them.
            updateMessage();
        }

        @Override
        public void extractWidgetRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
            control(graphics, getX(), getY(), width, height, isHovered(), false);
            int trackX = getX() + 8;
            int trackY = getY() + height - 7;
            int trackWidth = width - 16;
            // The clamp keeps the filled bar inside the track even if value strays outside 0..1.
            int fill = (int) Math.round(trackWidth * Math.max(0.0, Math.min(1.0, this.value)));
            graphics.fill(trackX, trackY, trackX + trackWidth, trackY + 3, 0x665E6868);
            graphics.fill(trackX, trackY, trackX + fill, trackY + 3, ACCENT);
            // Keeps the 6 px knob between 3 px before the track start and 3 px before its end.
            int knobX = Math.max(trackX - 3, Math.min(trackX + trackWidth - 3, trackX + fill - 3));
            graphics.fill(knobX, getY() + 3, knobX + 6, getY() + height - 5, ACCENT);
            graphics.centeredText(Minecraft.getInstance().font, getMessage(), getX() + width / 2, getY() + 5, TEXT);
        }

        @Override
        protected void updateMessage() {
            // Subclasses replace this to format the value, for example with units.
            this.setMessage(Component.literal(label + ": " + getter.get()));
        }

        @Override
        protected void applyValue() {
            // Example for 10..260 in steps of 10 (25 steps): a position of 0.43 gives round(10.75)
            // = 11, so 10 + 110 = 120.
            int snapped = Math.min(max, min + (int) Math.round(this.value * steps) * step);
            setter.set(snapped);
            // Re-derives the knob position from what the getter now returns rather than from the
            // snapped number, so the knob always lands on the stored value, and max lands at the
            // right end.
            this.value = normalize(getter.get(), min, max);
            updateMessage();
        }

        private static double normalize(int current, int min, int max) {
            // A range of zero or less returns 0 rather than dividing by zero.
            if (max <= min) {
                return 0.0D;
            }
            // Stored values outside the range are clamped. Example: 1500 in 0..4000 gives 0.375.
            return Math.max(0.0, Math.min(1.0, (current - min) / (double) (max - min)));
        }
    }
}
