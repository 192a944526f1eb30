package com.lormeto.vpbhmicompat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each case runs the stand-in host in its own java process and working folder, as the start command does. */
class HostRunTest {
    /**
     * Left without its closing brace so each caller can append more fields. Turning the
     * render-redirect bypass off lets HMI's redirect run, so the Lua and model bypasses can be
     * seen acting on their own.
     */
    private static final String HMI_REDIRECT_RUNS = "{\"bypassHmiFirstPersonRenderRedirect\": false";

    @TempDir
    Path dir;

    private String run(String settings, String... items) throws Exception {
        // With null no file is written, and the mod writes its defaults itself under the working
        // directory's config folder, which is where FabricLoaderImpl looks.
        if (settings != null) {
            Files.createDirectories(dir.resolve("config"));
            Files.writeString(dir.resolve("config/vpb_hmi_compat.json"), settings);
        }
        List<String> command = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/java",
                "-cp", System.getProperty("java.class.path"), "stubhost.Host"));
        command.addAll(List.of(items));
        // Merging stderr into stdout and reading to the end before waitFor keeps every line in one
        // capture and keeps the child from stalling on a full pipe.
        Process process = new ProcessBuilder(command).directory(dir.toFile()).redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes());
        assertEquals(0, process.waitFor(), output);
        return output;
    }

    /** Asserts how many lines of the output hold the text. */
    private static void lines(long expected, String output, String text) {
        assertEquals(expected, output.lines().filter(line -> line.contains(text)).count(), text + " in:\n" + output);
    }

    @Test
    void renderBypassSendsHandsToVanillaWhileAPointBlankItemIsInTheMainHand() throws Exception {
        String out = run(null, "pointblank:m4a1", "minecraft:stone");
        lines(2, out, "[Minecraft] vanilla render hand=MAIN_HAND stack=1 pointblank:m4a1");
        lines(2, out, "[Minecraft] vanilla render hand=OFF_HAND stack=1 minecraft:stone");
        lines(0, out, "[HMI]");
        assertTrue(Files.readString(dir.resolve("config/vpb_hmi_compat.json")).contains("\"bypassHmiLuaScripts\": true"));

        out = run(null, "minecraft:stone", "pointblank:m4a1");
        // Gun only in the off hand: the stone main hand still goes through HMI, giving a redirect,
        // a Lua and a model line per frame, six in all, while the gun's hand goes to vanilla.
        lines(6, out, "[HMI] ");
        lines(2, out, "[HMI] Lua script ran hand=MAIN_HAND");
        lines(2, out, "[HMI] model script ran hand=MAIN_HAND");
        lines(2, out, "[Minecraft] vanilla render hand=OFF_HAND");
    }

    @Test
    void luaBypassFollowsItsOwnFlag() throws Exception {
        String out = run(HMI_REDIRECT_RUNS + "}", "pointblank:m4a1");
        // The redirect now runs for the gun, but the default Lua bypass still skips its script;
        // turning that flag off too brings the Lua line back.
        lines(2, out, "[HMI] first-person render redirect hand=MAIN_HAND");
        lines(0, out, "Lua script ran");
        lines(2, run(HMI_REDIRECT_RUNS + ", \"bypassHmiLuaScripts\": false}", "pointblank:m4a1"), "[HMI] Lua script ran hand=MAIN_HAND");
    }

    @Test
    void modelBypassFollowsItsOwnFlagAndCoversTheOtherHandToo() throws Exception {
        String out = run(HMI_REDIRECT_RUNS + "}", "pointblank:m4a1", "minecraft:stone");
        // The stone in the off hand still loses its model script because the main hand holds the
        // gun, until the model flag is turned off.
        lines(2, out, "[HMI] first-person render redirect hand=OFF_HAND");
        lines(0, out, "model script ran");
        lines(2, run(HMI_REDIRECT_RUNS + ", \"bypassHmiModelScripts\": false}", "pointblank:m4a1", "minecraft:stone"),
                "[HMI] model script ran hand=OFF_HAND stack=1 minecraft:stone");
    }

    @Test
    void heldItemLogShowsEachChangeOnceThenSteadyHolds() throws Exception {
        String out = run("{\"debugLogging\": true, \"heldItemLogging\": true}", "pointblank:m4a1", "minecraft:stone");
        lines(1, out, "Held item changed hand=main_hand item=pointblank:m4a1");
        lines(1, out, "Held item changed hand=off_hand item=minecraft:stone");
        lines(2, out, "Held item steady");
        // Rate-limited: each frame asks again, the second time is dropped; the other hand's key is not.
        lines(1, out, "Decision site=first_person_render_redirect hand=MAIN_HAND");
        lines(1, out, "Decision site=first_person_render_redirect hand=OFF_HAND");
        lines(0, run("{\"debugLogging\": true}", "pointblank:m4a1"), "Held item");
    }

    @Test
    void settingsCanTurnTheCompatibilityOffAndABrokenFileGivesTheDefaults() throws Exception {
        String out = run("{\"enableHoldMyItemsCompatibility\": false}", "pointblank:m4a1");
        lines(2, out, "[HMI] Lua script ran hand=MAIN_HAND stack=1 pointblank:m4a1");
        lines(2, out, "[HMI] model script ran hand=MAIN_HAND stack=1 pointblank:m4a1");
        out = run("{broken", "pointblank:m4a1");
        // The broken file gives one warning and the defaults, so HMI is bypassed again, and the
        // file stays unchanged on disk.
        lines(1, out, "Could not use settings file");
        lines(0, out, "[HMI]");
        assertEquals("{broken", Files.readString(dir.resolve("config/vpb_hmi_compat.json")));
    }

    @Test
    void startRunsTheEntrypointAndLogsEveryMixinOnce() throws Exception {
        String out = run("{\"debugLogging\": true, \"mixinLogging\": true}", "minecraft:stone");
        lines(1, out, "[VPB-HMI] Client started; HMI loaded: true");
        lines(1, out, "ItemInHandRendererHmiBypassMixin reached");
        for (String mixin : List.of("ItemInHandRendererHmiBypassMixin", "ItemInHandRendererInvoker", "LuaScriptCacheMixin",
                "MinecraftHeldItemDebugMixin", "ModelScriptCacheMixin")) {
            String name = "mixin=com.lormeto.vpbhmicompat.mixin." + mixin + " ";
            lines(1, out, "Mixin decision: " + name);
            lines(1, out, "Mixin applied: " + name);
        }
        lines(5, out, "apply=true");
    }
}
