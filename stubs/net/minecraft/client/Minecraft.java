// Stands in for the game's Minecraft client: a real GLFW window, screens, frames, mouse presses and mod loading.
package net.minecraft.client;

import java.awt.image.BufferedImage;
import java.nio.file.Path;

import com.mojang.blaze3d.platform.Window;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.lwjgl.glfw.GLFW;

public class Minecraft {
    private static Minecraft instance;
    public final Path gameDir;
    public final int width, height;
    public Screen screen;
    private final Window window;
    private final SoundManager soundManager = new SoundManager();

    public Minecraft(Path gameDir, int width, int height) {
        if (!GLFW.glfwInit()) throw new IllegalStateException("no display");
        GLFW.glfwWindowHint(GLFW.GLFW_CLIENT_API, GLFW.GLFW_NO_API);
        this.window = new Window(GLFW.glfwCreateWindow(width, height, "Minecraft", 0, 0));
        this.gameDir = gameDir; this.width = width; this.height = height;
        instance = this;
    }

    public static Minecraft m_91087_() { return instance; }
    public Window m_91268_() { return window; }
    public SoundManager m_91106_() { return soundManager; }

    /**
     * The game's setScreen also calls removed on the old screen and inits the new one at the
     * GUI-scaled size; here the screen is only stored and inited at window pixels.
     */
    public void m_91152_(Screen screen) {
        this.screen = screen;
        if (screen != null) screen.init(this, width, height);
    }

    public void loadMod(Class<?> modClass) throws ReflectiveOperationException {
        ModLoadingContext.get().modId = modClass.getAnnotation(Mod.class).value();
        FMLJavaModLoadingContext.get().modBus = new IEventBus.EventBus();
        Component.loadLang(ModLoadingContext.get().modId);
        modClass.getConstructor().newInstance();
        FMLClientSetupEvent setup = new FMLClientSetupEvent();
        FMLJavaModLoadingContext.get().modBus.post(setup);
        setup.work.forEach(Runnable::run);
    }

    public GuiGraphics frame(int mouseX, int mouseY) {
        GLFW.glfwPollEvents();
        GuiGraphics graphics = new GuiGraphics(new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB));
        if (screen != null) {
            screen.m_88315_(graphics, mouseX, mouseY, 0.0F);
            graphics.fills = 0;
            MinecraftForge.EVENT_BUS.post(new ScreenEvent.Render.Post(graphics, mouseX, mouseY));
        }
        return graphics;
    }

    public void press(int mouseX, int mouseY) {
        if (screen == null) return;
        MinecraftForge.EVENT_BUS.post(new ScreenEvent.MouseButtonPressed.Pre());
        // Only onClick runs, so unlike the game's mouseClicked, no button click sound is played.
        screen.widgets.stream().filter(w -> w.isMouseOver(mouseX, mouseY)).findFirst().ifPresent(w -> w.onClick(mouseX));
    }
}
