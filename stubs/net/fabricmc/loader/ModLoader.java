// Stand-in for Fabric Loader, the JVM's system class loader in the tests and the example: applies
// the mixins that fabric.mod.json names with the real Mixin library and runs its entrypoints.
package net.fabricmc.loader;

import com.google.gson.*;

import java.io.*;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.*;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.*;

public class ModLoader extends ClassLoader {
    // Its own classes and Fabric Loader's API come from the parent, so the types it casts to
    // are the ones the mod sees.
    private static final List<String> OWN = List.of("net.minecraft.", "net.fabricmc.fabric.", "meltelin.");
    private static IMixinTransformer transformer;

    public ModLoader(ClassLoader parent) {
        super(parent);
    }

    // Runs the mod's entrypoints: main, then client.
    public static void start() throws ReflectiveOperationException {
        // Reads each entrypoint as a plain class name; Fabric Loader also accepts object entries
        // naming an adapter, which this code cannot read.
        JsonObject entrypoints = mod().getAsJsonObject("entrypoints");
        for (JsonElement name : entrypoints.getAsJsonArray("main")) {
            ((ModInitializer) create(name)).onInitialize();
        }
        // Client entrypoints run right after the main ones in any environment, while Fabric Loader
        // runs them only on a client.
        for (JsonElement name : entrypoints.getAsJsonArray("client")) {
            ((ClientModInitializer) create(name)).onInitializeClient();
        }
    }

    private static Object create(JsonElement name) throws ReflectiveOperationException {
        return Class.forName(name.getAsString(), true, getSystemClassLoader()).getConstructor().newInstance();
    }

    private static JsonObject mod() {
        try (InputStream in = getSystemResourceAsStream("fabric.mod.json")) {
            return new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // Mixin is started before the first Minecraft class is transformed.
    private static synchronized IMixinTransformer transformer() {
        if (transformer == null) {
            MixinBootstrap.init();
            // Each mixin config must be a string here; Fabric Loader also takes objects naming a
            // config and an environment.
            for (JsonElement config : mod().getAsJsonArray("mixins")) {
                Mixins.addConfiguration(config.getAsString());
            }
            transformer = ((Service) MixinService.getService()).transformer();
        }
        return transformer;
    }

    private static byte[] bytes(String name) throws ClassNotFoundException {
        try (InputStream in = getSystemResourceAsStream(name.replace('.', '/') + ".class")) {
            if (in == null) {
                throw new ClassNotFoundException(name);
            }
            return in.readAllBytes();
        } catch (IOException e) {
            throw new ClassNotFoundException(name, e);
        }
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if (OWN.stream().noneMatch(name::startsWith)) {
            return super.loadClass(name, resolve);
        }
        synchronized (getClassLoadingLock(name)) {
            Class<?> loaded = findLoadedClass(name);
            if (loaded == null) {
                byte[] bytes = bytes(name);
                // Only Minecraft classes pass through Mixin here, while Fabric Loader also applies
                // mixins aimed at mod classes.
                if (name.startsWith("net.minecraft.")) {
                    bytes = transformer().transformClassBytes(name, name, bytes);
                }
                loaded = defineClass(name, bytes, 0, bytes.length);
            }
            return loaded;
        }
    }

    // Mixin's service: finds classes through this loader and reads their bytes from the classpath;
    // also its global property service, a map.
    public static class Service extends MixinServiceAbstract
            implements IClassProvider, IClassBytecodeProvider, IGlobalPropertyService {
        private final Map<IPropertyKey, Object> values = new HashMap<>();

        private IMixinTransformer transformer() {
            return getInternal(IMixinTransformerFactory.class).createTransformer();
        }

        @Override
        public String getName() {
            return "ModLoader";
        }

        @Override
        public boolean isValid() {
            return getSystemClassLoader() instanceof ModLoader;
        }

        @Override
        public MixinEnvironment.Phase getInitialPhase() {
            return MixinEnvironment.Phase.DEFAULT;
        }

        @Override
        public IClassProvider getClassProvider() {
            return this;
        }

        @Override
        public IClassBytecodeProvider getBytecodeProvider() {
            return this;
        }

        @Override
        public ITransformerProvider getTransformerProvider() {
            return null;
        }

        @Override
        public IClassTracker getClassTracker() {
            return null;
        }

        @Override
        public IMixinAuditTrail getAuditTrail() {
            return null;
        }

        @Override
        public Collection<String> getPlatformAgents() {
            return List.of();
        }

        @Override
        public IContainerHandle getPrimaryContainer() {
            return new ContainerHandleVirtual(getName());
        }

        @Override
        public InputStream getResourceAsStream(String name) {
            return getSystemResourceAsStream(name);
        }

        @Override
        public URL[] getClassPath() {
            return new URL[0];
        }

        @Override
        public Class<?> findClass(String name) throws ClassNotFoundException {
            return findClass(name, false);
        }

        @Override
        public Class<?> findClass(String name, boolean initialize) throws ClassNotFoundException {
            return Class.forName(name, initialize, getSystemClassLoader());
        }

        @Override
        public Class<?> findAgentClass(String name, boolean initialize) throws ClassNotFoundException {
            return findClass(name, initialize);
        }

        @Override
        public ClassNode getClassNode(String name) throws ClassNotFoundException {
            return getClassNode(name, true);
        }

        @Override
        public ClassNode getClassNode(String name, boolean runTransformers) throws ClassNotFoundException {
            return getClassNode(name, runTransformers, 0);
        }

        @Override
        public ClassNode getClassNode(String name, boolean runTransformers, int flags) throws ClassNotFoundException {
            ClassNode node = new ClassNode();
            new ClassReader(bytes(name.replace('/', '.'))).accept(node, flags);
            return node;
        }

        private record Key(String name) implements IPropertyKey {
        }

        @Override
        public IPropertyKey resolveKey(String name) {
            return new Key(name);
        }

        @Override
        public <T> T getProperty(IPropertyKey key) {
            return getProperty(key, null);
        }

        @Override
        public void setProperty(IPropertyKey key, Object value) {
            values.put(key, value);
        }

        @Override
        @SuppressWarnings("unchecked")
        public <T> T getProperty(IPropertyKey key, T defaultValue) {
            return (T) values.getOrDefault(key, defaultValue);
        }

        @Override
        public String getPropertyString(IPropertyKey key, String defaultValue) {
            return Objects.toString(values.getOrDefault(key, defaultValue), null);
        }
    }
}
