// Stands in for Forge's ScreenEvent: what the host posts on MinecraftForge.EVENT_BUS around a screen.
package net.minecraftforge.client.event;

import net.minecraft.client.gui.GuiGraphics;

public class ScreenEvent {
    public static class Render {
        public record Post(GuiGraphics getGuiGraphics, int getMouseX, int getMouseY) {
        }
    }

    public static class MouseButtonPressed {
        public static class Pre {
        }
    }
}
