// Stand-in for what Fabric Loader and the game's launcher do: a class loader that passes the game, HMI
// and mod classes through the real Mixin, the mods found by their fabric.mod.json with their mixin
// configs and client entrypoints, then the stand-in game. Arguments: main-hand item, off-hand item.
package stubhost;

import com.google.gson.Gson;
import com.llamalad7.mixinextras.MixinExtrasBootstrap;

import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.impl.FabricLoaderImpl;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class Host extends ClassLoader {
    private static final String[] PARENT_FIRST = {"java.", "javax.", "jdk.", "sun.", "com.sun.", "org.spongepowered.",
        "org.objectweb.", "com.llamalad7.", "com.google.", "org.slf4j.", "net.fabricmc.", "stubhost."};
    static final Host LOADER = new Host();
    private static IMixinTransformer transformer;

    private record ModJson(String id, List<String> mixins, Map<String, List<String>> entrypoints) {
    }

    private Host() {
        super(Host.class.getClassLoader());
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        for (String prefix : PARENT_FIRST) {
            if (name.startsWith(prefix)) {
                return super.loadClass(name, resolve);
            }
        }
        synchronized (getClassLoadingLock(name)) {
            Class<?> loaded = findLoadedClass(name);
            if (loaded == null) {
                byte[] bytes = transformer.transformClassBytes(name, name, HostMixinService.classBytes(name));
                loaded = defineClass(name, bytes, 0, bytes.length);
            }
            return loaded;
        }
    }

    public static void main(String[] args) throws Exception {
        MixinBootstrap.init();
        transformer = HostMixinService.transformerFactory.createTransformer();
        MixinExtrasBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        List<String> entrypoints = new ArrayList<>();
        // Mixins and entrypoints are read as plain strings, and only client entrypoints run.
        // Fabric Loader also accepts object entries here and runs main entrypoints.
        for (URL url : Collections.list(getSystemResources("fabric.mod.json"))) {
            try (Reader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                ModJson mod = new Gson().fromJson(in, ModJson.class);
                // Only ids from fabric.mod.json files are added; Fabric Loader also lists built-in
                // mods such as minecraft and java.
                FabricLoaderImpl.INSTANCE.mods.add(mod.id());
                mod.mixins().forEach(Mixins::addConfiguration);
                if (mod.entrypoints() != null) {
                    entrypoints.addAll(mod.entrypoints().get("client"));
                }
            }
        }
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        // The game's main class loads first, so that Mixin selects the configs before a mod class loads.
        Class<?> game = Class.forName("net.minecraft.client.main.Main", false, LOADER);
        for (String entrypoint : entrypoints) {
            ((ClientModInitializer) Class.forName(entrypoint, true, LOADER).getDeclaredConstructor().newInstance()).onInitializeClient();
        }
        game.getMethod("main", String[].class).invoke(null, (Object) args);
    }
}
