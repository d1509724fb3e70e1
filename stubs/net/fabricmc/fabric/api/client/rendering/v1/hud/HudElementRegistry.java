package net.fabricmc.fabric.api.client.rendering.v1.hud;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

/** Stand-in for Fabric API's HUD registry; the stand-in Gui draws these after its own elements. */
public final class HudElementRegistry {
    private static final Map<Identifier, HudElement> LAST = new LinkedHashMap<>();

    private HudElementRegistry() {
    }

    public static void addLast(Identifier id, HudElement element) {
        LAST.put(id, element);
    }

    public static Collection<HudElement> lastElements() {
        return LAST.values();
    }
}
