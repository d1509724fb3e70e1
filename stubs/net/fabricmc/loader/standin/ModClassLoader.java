package net.fabricmc.loader.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

/**
 * Stand-in for Fabric Loader's start-up, the host's part: installed as the system class loader, it
 * reads every fabric.mod.json on the class path, hands their mixin configs to the real Mixin
 * library, and loads the game's and the mods' classes through Mixin's transformer. The game
 * stand-in calls {@link #entrypoints} once Minecraft exists, as Fabric does.
 */
public final class ModClassLoader extends ClassLoader {
    /** Libraries and this loader, which the parent loads as they are. */
    private static final String[] SHARED = {"java.", "javax.", "jdk.", "sun.", "com.sun.", "com.google.",
            "org.spongepowered.", "org.objectweb.", "org.junit.", "org.opentest4j.", "org.apiguardian.",
            "org.apache.maven.", "net.fabricmc.loader.standin."};
    public static final List<String> MOD_IDS = new ArrayList<>();
    private static final List<String> CLIENT_ENTRYPOINTS = new ArrayList<>();

    private IMixinTransformer transformer;
    private boolean started;

    public ModClassLoader(ClassLoader parent) {
        super(parent);
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        synchronized (getClassLoadingLock(name)) {
            Class<?> loaded = findLoadedClass(name);
            if (loaded != null) return loaded;
            for (String prefix : SHARED) {
                if (name.startsWith(prefix)) return super.loadClass(name, resolve);
            }
            byte[] bytes = readClass(name);
            if (bytes == null) return super.loadClass(name, resolve);
            if (!started) start();
            if (transformer != null) bytes = transformer.transformClassBytes(name, name, bytes);
            return defineClass(name, bytes, 0, bytes.length);
        }
    }

    byte[] readClass(String name) {
        try (InputStream in = getParent().getResourceAsStream(name.replace('.', '/') + ".class")) {
            return in == null ? null : in.readAllBytes();
        } catch (IOException e) {
            return null;
        }
    }

    private void start() {
        started = true;
        MixinBootstrap.init();
        try {
            for (URL url : Collections.list(getParent().getResources("fabric.mod.json"))) {
                try (InputStreamReader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    JsonObject mod = new JsonParser().parse(reader).getAsJsonObject();
                    MOD_IDS.add(mod.get("id").getAsString());
                    System.out.println("[Loader] Loading mod " + mod.get("id").getAsString() + " " + mod.get("version").getAsString());
                    for (JsonElement config : mod.getAsJsonArray("mixins")) {
                        Mixins.addConfiguration(config.getAsString());
                    }
                    for (JsonElement entrypoint : mod.getAsJsonObject("entrypoints").getAsJsonArray("client")) {
                        CLIENT_ENTRYPOINTS.add(entrypoint.getAsString());
                    }
                }
            }
            // The game starts now, so Mixin leaves its pre-init phase and applies the configs.
            Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
            gotoPhase.setAccessible(true);
            gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException("Mod loading failed", e);
        }
        transformer = MixinServiceStandIn.transformerFactory.createTransformer();
    }

    /** Creates each mod's client entrypoint, in the order the mods were found. */
    public static List<Object> entrypoints() {
        List<Object> instances = new ArrayList<>();
        try {
            for (String name : CLIENT_ENTRYPOINTS) {
                instances.add(Class.forName(name, true, getSystemClassLoader()).getDeclaredConstructor().newInstance());
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not create a client entrypoint", e);
        }
        return instances;
    }
}
