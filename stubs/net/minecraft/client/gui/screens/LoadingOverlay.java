package net.minecraft.client.gui.screens;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import net.fabricmc.loader.standin.ModClassLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

/**
 * Stand-in for Minecraft's loading overlay: its resource reload loads the mods' lang files on the
 * first frame, and each frame advances currentProgress by a tenth; the frame that reaches 1 closes it.
 */
public class LoadingOverlay {
    private final Minecraft minecraft;
    private float currentProgress;

    public LoadingOverlay(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        if (currentProgress == 0.0f) loadLanguages();
        // Minecraft instead eases toward the reload's real progress and fades out before closing.
        currentProgress = Math.min(1.0f, currentProgress + 0.1f);
        int width = graphics.guiWidth();
        int height = graphics.guiHeight();
        int barY = height * 4 / 5;
        graphics.fill(0, 0, width, height, 0xFFEF323D);
        graphics.centeredText(minecraft.font, Component.literal("MOJANG STUDIOS"), width / 2, height / 3, 0xFFFFFFFF);
        graphics.fill(width / 4, barY, width * 3 / 4, barY + 10, 0xFFFFFFFF);
        graphics.fill(width / 4 + 2, barY + 2, width / 4 + 2 + Math.round((width / 2 - 4) * currentProgress), barY + 8, 0xFFEF323D);
        if (currentProgress >= 1.0f) minecraft.setOverlay(null);
    }

    @SuppressWarnings("unchecked")
    private void loadLanguages() {
        // Only each mod's en_us.json is read, straight from the classpath; Minecraft also reads
        // the selected language, from every resource pack.
        for (String modId : ModClassLoader.MOD_IDS) {
            try (InputStream in = getClass().getResourceAsStream("/assets/" + modId + "/lang/en_us.json")) {
                if (in != null) minecraft.language.putAll(new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Map.class));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }
}
