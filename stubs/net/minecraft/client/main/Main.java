// Stands in for the game's start: loads Star Cursor as Forge does, opens its settings from the Mods list, moves the mouse and clicks.
package net.minecraft.client.main;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import com.example.starcursor.CursorMod;
import net.minecraft.client.Minecraft;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.fml.ModLoadingContext;

public class Main {
    /**
     * args are ignored, unlike the game's Main, which parses launch options from them.
     */
    public static void main(String[] args) throws Exception {
        Minecraft mc = new Minecraft(Path.of("target/run"), 640, 360);
        mc.loadMod(CursorMod.class);
        mc.m_91152_(ModLoadingContext.get().extension(ConfigScreenHandler.ConfigScreenFactory.class).screenFunction().apply(mc, null));
        for (int x = 80; x < 300; x += 40) System.out.println("Mouse at " + x + ",60: sparks drawn " + mc.frame(x, 60).fills);
        for (int i : new int[] {2, 4, 0, 7}) {
            if (i == 7) ImageIO.write(mc.frame(320, 180).frame, "png", new File("target/starcursor.png"));
            System.out.print(mc.screen.f_96539_.getString() + ":");
            mc.screen.widgets.forEach(w -> System.out.print(" [" + w.getMessage().getString() + "]"));
            var w = mc.screen.widgets.get(i);
            System.out.println("\n  press [" + w.getMessage().getString() + "]");
            mc.press(w.x + w.width * 3 / 4, w.y + 5);
        }
        System.out.println("Played " + mc.m_91106_().played + "\nSaved config:\n" + Files.readString(mc.gameDir.resolve("config/starcursor-client.toml")));
    }
}
