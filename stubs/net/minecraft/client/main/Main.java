// Stands in for the game's start: loads Star Cursor as Forge does, opens its settings from the Mods list, moves the mouse and clicks.
package net.minecraft.client.main;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.imageio.ImageIO;

import com.example.starcursor.CursorMod;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.fml.ModLoadingContext;

import org.lwjgl.glfw.GLFW;

public class Main {
    public static void main(String[] args) throws Exception {
        Minecraft mc = new Minecraft(Path.of("target/run"), 640, 360);
        mc.loadMod(CursorMod.class);
        System.out.println("Star cursor set, GLFW error " + GLFW.glfwGetError(null));
        mc.m_91152_(ModLoadingContext.get().extension(ConfigScreenHandler.ConfigScreenFactory.class).screenFunction().apply(mc, null));
        for (int x = 80; x < 300; x += 40) System.out.println("Mouse at " + x + ",60: sparks drawn " + mc.frame(x, 60).fills);
        for (int i : new int[] {2, 4, 0, 7}) {
            List<String> labels = mc.screen.widgets.stream().map(w -> w.getMessage().getString()).toList();
            System.out.println(mc.screen.f_96539_.getString() + " " + labels + ": press " + labels.get(i));
            if (i == 7) ImageIO.write(mc.frame(320, 180).frame, "png", new File("target/starcursor.png"));
            AbstractWidget w = mc.screen.widgets.get(i);
            mc.press(w.x + w.width * 3 / 4, w.y + 5);
        }
        System.out.println("Played " + mc.m_91106_().played + "\nSaved config, last frame in target/starcursor.png:");
        System.out.print(Files.readString(mc.gameDir.resolve("config/starcursor-client.toml")));
    }
}
