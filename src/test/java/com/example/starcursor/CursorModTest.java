/*
 * Runs the mod end to end inside the stub host: a real GLFW window on X, a config file seeded
 * before loading, and the mod's menu opened through the screen factory it registers. Tests read
 * the live system cursor through Xfixes, click widgets by index at a position mapped to a slider
 * fraction, and render frames whose fill count covers only what is drawn after the screen itself.
 * Later tests depend on the config values and screens that earlier ones leave behind, so the Order
 * numbers must stay as they are.
 */
package com.example.starcursor;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Robot;
import java.awt.event.InputEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import com.example.starcursor.CursorMod.Config;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraftforge.client.ConfigScreenHandler.ConfigScreenFactory;
import net.minecraftforge.fml.ModLoadingContext;

import org.junit.jupiter.api.*;
import org.lwjgl.glfw.GLFW;
import org.lwjgl.glfw.GLFWNativeX11;
import org.lwjgl.system.JNI;
import org.lwjgl.system.Library;
import org.lwjgl.system.MemoryUtil;

/** One run of the mod in the stand-in host, in order: the config and the sparks carry over. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class CursorModTest {
    /**
     * The host's game dir is the grandparent of this path (target/test-run), and registerConfig
     * writes config/<modid>-client.toml under it, so this path only matches if the mod id is
     * starcursor.
     */
    static final Path FILE = Path.of("target/test-run/config/starcursor-client.toml");
    static Minecraft mc;
    static Robot robot;

    @BeforeAll
    static void start() throws Exception {
        Files.createDirectories(FILE.getParent());
        // Written before loadMod so that the first load reads it: the test expects 2.5 to be kept
        // and 9.0 to fall back to the default.
        Files.writeString(FILE, "[general]\ncursorScale = 9.0\nparticleSize = 2.5\n");
        // registerConfig resolves the game dir through Minecraft.m_91087_, which this constructor
        // sets, so the host must exist before the mod loads.
        mc = new Minecraft(FILE.getParent().getParent(), 640, 360);
        robot = new Robot();
        robot.mouseMove(100, 100); // over the window: X shows its cursor
        mc.loadMod(CursorMod.class);
    }

    static final long GET_CURSOR_IMAGE = Library.loadNative(CursorModTest.class, "org.lwjgl", "libXfixes.so.3").getFunctionAddress("XFixesGetCursorImage");

    /** The cursor X shows: width, height and hotspot, then its premultiplied ARGB pixels. */
    static int[] cursor() {
        // The shorts at offsets 4 to 10 of the returned record are width, height and the two
        // hotspot coordinates, which the loop below copies into c[0..3].
        long image = JNI.invokePP(GLFWNativeX11.glfwGetX11Display(), GET_CURSOR_IMAGE);
        long pixels = MemoryUtil.memGetAddress(image + 24);
        // Four header entries plus one per pixel, so a 64x64 cursor gives 4 + 4096 = 4100 entries.
        int[] c = new int[4 + MemoryUtil.memGetShort(image + 4) * MemoryUtil.memGetShort(image + 6)];
        for (int i = 0; i < c.length; i++) {
            // Pixel slots are 8 bytes apart, and only the first 4 bytes of each are read, in the
            // row-major order that middle() assumes.
            c[i] = i < 4 ? MemoryUtil.memGetShort(image + 4 + 2 * i) : MemoryUtil.memGetInt(pixels + 8L * (i - 4));
        }
        return c;
    }

    /**
     * Row 32, column 32 of a 64-wide image: 4 + 32*64 + 32 = 2084; this index only holds for the
     * 64x64 size that test 2 checks.
     */
    static int middle() { return cursor()[4 + 32 * 64 + 32]; }

    static Screen open(Screen parent) {
        // Builds the menu through the extension point the mod registered; m_91152_ then inits it,
        // so its widgets exist before any press.
        mc.m_91152_(ModLoadingContext.get().extension(ConfigScreenFactory.class).screenFunction().apply(mc, parent));
        return mc.screen;
    }

    static List<String> labels() { return mc.screen.widgets.stream().map(w -> w.getMessage().getString()).toList(); }

    static void press(int widget, double at) {
        var w = mc.screen.widgets.get(widget);
        // Inverts the stub slider's mapping (mouseX - (x+4)) / (width-8), rounded down to a whole
        // pixel: for a width of 150, an at of 0.78 lands 110 px in and sets 110/142, about 0.775.
        mc.press(w.x + 4 + (int) ((w.width - 8) * at), w.y + 5);
    }

    @Test @Order(1)
    void loadingBindsTheConfigFileAndTheMenu() throws Exception {
        // The seeded particleSize of 2.5 is kept, but cursorScale 9.0 reads back as the 1.0
        // default.
        assertEquals(2.5, Config.PARTICLE_SIZE.get());
        assertEquals(1.0, Config.CURSOR_SIZE.get());
        String file = Files.readString(FILE);
        // Loading saves every key back to the file, so keys that were absent from the seed appear
        // with their defaults.
        for (String line : List.of("[general]", "cursorClickVolume = 0.15", "cursorScale = 1.0", "particleCount = 2", "particleSize = 2.5", "starColor = 16777215", "particleColor = 16777215")) {
            assertTrue(file.contains(line), line);
        }
        assertInstanceOf(CursorMod.ConfigMenuScreen.class, open(null));
    }

    @Test @Order(2)
    void clientSetupSetsTheStarCursor() {
        int[] c = cursor();
        // 64x64 with the hotspot at 32,32, so the star is centred on the pointer; the top-left
        // corner below is fully transparent.
        assertArrayEquals(new int[] {64, 64, 32, 32}, Arrays.copyOf(c, 4));
        assertEquals(0xFFFFFFFF, c[4 + 32 * 64 + 32]);
        assertEquals(0, c[4]);
        assertEquals(GLFW.GLFW_NO_ERROR, GLFW.glfwGetError(null));
    }

    @Test @Order(3)
    void slidersStartAtTheConfigAndWriteIt() {
        open(null);
        // Widgets 0 to 3 are these sliders in this order; the presses below use those indices.
        assertEquals(List.of("Click Volume: 15%", "Cursor Size: 100%", "Particle Count: 2", "Particle Size: 250%"), labels().subList(0, 4));
        int[] before = cursor();
        // At the far right the cursor size reaches 2.0, and the X cursor is rebuilt at once.
        press(1, 1.0);
        assertEquals(2.0, Config.CURSOR_SIZE.get(), 1e-9);
        assertFalse(Arrays.equals(before, cursor()));
        // 0.78 of the way lands on 7 particles, and 0.0 takes the particle size to its 0.1 floor.
        press(2, 0.78);
        assertEquals(7, Config.PARTICLE_COUNT.get());
        press(3, 0.0);
        assertEquals(0.1, Config.PARTICLE_SIZE.get(), 1e-9);
        press(0, 0.5);
        assertEquals(0.5, Config.CLICK_VOLUME.get(), 1e-9);
        assertEquals(List.of("Click Volume: 50%", "Cursor Size: 200%", "Particle Count: 7", "Particle Size: 10%"), labels().subList(0, 4));
    }

    @Test @Order(4)
    void sparksTrailTheMovingMouseAndFade() {
        Config.PARTICLE_COUNT.set(2);
        Config.PARTICLE_SIZE.set(5.0);
        Config.PARTICLE_COLOR.set(0x00FF00);
        open(null);
        // The first frame at a position draws no sparks.
        assertEquals(0, mc.frame(100, 100).fills);
        var g = mc.frame(200, 100);
        // A move to 200,100 draws 2 sparks, one per PARTICLE_COUNT.
        assertEquals(2, g.fills);
        // Counts strongly green pixels (G over 200, R under 16); 25 is the area of one 5x5 square.
        long green = Arrays.stream(g.frame.getRGB(0, 0, 640, 360, null, 0, 640)).filter(p -> (p >> 8 & 0xFF) > 200 && (p >> 16 & 0xFF) < 16).count();
        assertTrue(green >= 25, "spark pixels " + green);
        // Without further movement the sparks stay drawn on frames 2 to 9 after the spawn and are
        // gone by frame 29 (1 + 8 + 19 + 1).
        for (int i = 0; i < 8; i++) assertEquals(2, mc.frame(200, 100).fills);
        for (int i = 0; i < 19; i++) mc.frame(200, 100);
        assertEquals(0, mc.frame(200, 100).fills);
        // With a count of 0, even a new move draws nothing.
        Config.PARTICLE_COUNT.set(0);
        assertEquals(0, mc.frame(300, 100).fills);
    }

    @Test @Order(5)
    void resetRestoresTheDefaults() {
        open(null);
        Config.CLICK_VOLUME.set(0.5);
        Config.CURSOR_SIZE.set(2.0);
        Config.PARTICLE_COUNT.set(9);
        Config.PARTICLE_SIZE.set(4.0);
        Config.STAR_COLOR.set(0x0000FF);
        Config.PARTICLE_COLOR.set(0x000080);
        // Rebuilds the X cursor from the values set above, without going through the menu.
        CursorMod.updateSystemCursor();
        assertEquals(0xFF0000FF, middle());
        // Widget 6 is the reset button, which also rebuilds the cursor in white and refreshes the
        // labels.
        press(6, 0.0);
        assertEquals(List.of(0.15, 1.0, 2, 1.0, 0xFFFFFF, 0xFFFFFF), List.of(Config.CLICK_VOLUME.get(), Config.CURSOR_SIZE.get(), Config.PARTICLE_COUNT.get(),
            Config.PARTICLE_SIZE.get(), Config.STAR_COLOR.get(), Config.PARTICLE_COLOR.get()));
        assertEquals(0xFFFFFFFF, middle());
        assertEquals(List.of("Click Volume: 15%", "Cursor Size: 100%", "Particle Count: 2", "Particle Size: 100%"), labels().subList(0, 4));
    }

    @Test @Order(6)
    void pickersFollowTheHeldMouseAndApplyTheHue() {
        // The picker centre shows the config colour's hue at full strength: navy gives 0xFF0000FF,
        // and gray, with hue 0, gives red.
        Config.STAR_COLOR.set(0x808080);
        Config.PARTICLE_COLOR.set(0x000080);
        open(null);
        // Widget 5 opens the particle picker and widget 4 the star picker; on a picker, widget 0
        // applies the colour and the menu returns.
        press(5, 0.0);
        assertEquals(0xFF0000FF, mc.frame(0, 0).frame.getRGB(320, 180));
        press(0, 0.0);
        assertEquals(0x0000FF, Config.PARTICLE_COLOR.get());
        press(4, 0.0);
        assertEquals(0xFFFF0000, mc.frame(270, 150).frame.getRGB(320, 180));
        // A real button hold through X, because the picker reads the held state from GLFW, not
        // from press.
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        try {
            // The press reaches GLFW only when events are polled, which frame does; this tries up
            // to 100 times, 20 ms apart.
            for (int i = 0; i < 100 && GLFW.glfwGetMouseButton(mc.m_91268_().m_85439_(), 0) != GLFW.GLFW_PRESS; i++) {
                robot.delay(20);
                mc.frame(0, 0);
            }
            var frame = mc.frame(270, 150).frame;
            // While the button is held, the centre follows the mouse: at 270,150 it turns
            // 0xFF80FF00 and pixel 270,138 is white, while at 420 it shows red again.
            assertEquals(0xFF80FF00, frame.getRGB(320, 180));
            assertEquals(0xFFFFFFFF, frame.getRGB(270, 138));
            assertEquals(0xFFFF0000, mc.frame(420, 150).frame.getRGB(320, 180));
            // Returns to 270,150 before the release, so that is the last held position and the
            // colour applied below is 0x80FF00.
            mc.frame(270, 150);
        } finally {
            // Released even when an assertion fails, so later tests do not run with the button
            // held.
            robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        }
        press(0, 0.0);
        assertEquals(0x80FF00, Config.STAR_COLOR.get());
        assertEquals(0xFF80FF00, middle());
        assertInstanceOf(CursorMod.ConfigMenuScreen.class, mc.screen);
    }

    @Test @Order(7)
    void aPressOnAnyScreenChimes() {
        // A bare screen with no widgets, so any chime comes from a listener for
        // MouseButtonPressed.Pre, not from a widget.
        mc.m_91152_(new Screen(Component.m_237119_()) {});
        var played = mc.m_91106_().played;
        played.clear();
        mc.press(5, 5);
        var sound = played.get(0);
        assertEquals(SoundEvents.f_144243_, sound.sound());
        // Volume 0.75 at the 0.15 click volume left by the reset; the pitch varies within [1.0,
        // 1.5).
        assertEquals(0.75F, sound.volume(), 1e-6);
        assertTrue(sound.pitch() >= 1.0F && sound.pitch() < 1.5F);
        // At 0.01 no sound is played, so the list keeps its single entry.
        Config.CLICK_VOLUME.set(0.01);
        mc.press(5, 5);
        assertEquals(1, played.size());
    }

    @Test @Order(8)
    void doneSavesForTheNextStartAndReturns() throws Exception {
        Screen parent = new Screen(Component.m_237119_()) {};
        open(parent);
        // Widget 2 at its far right gives 10 particles; widget 7 is Done, which saves and returns
        // to the parent.
        press(2, 1.0);
        press(7, 0.0);
        assertSame(parent, mc.screen);
        open(parent);
        // This change is left by switching screens directly, not through Done, so the file still
        // holds 10 and the reload reads 10 back.
        press(2, 0.0);
        mc.m_91152_(parent);
        assertTrue(Files.readString(FILE).contains("particleCount = 10"));
        mc.loadMod(CursorMod.class);
        assertEquals(10, Config.PARTICLE_COUNT.get());
    }
}
