// Stands in for Forge's ScreenEvent: what the host posts on MinecraftForge.EVENT_BUS around a screen.
package net.minecraftforge.client.event;

import net.minecraft.client.gui.GuiGraphics;

public class ScreenEvent {
    public static class Render {
        public static class Post extends ScreenEvent {
            private final GuiGraphics graphics;
            private final int mouseX, mouseY;

            public Post(GuiGraphics graphics, int mouseX, int mouseY) { this.graphics = graphics; this.mouseX = mouseX; this.mouseY = mouseY; }
            public GuiGraphics getGuiGraphics() { return graphics; }
            public int getMouseX() { return mouseX; }
            public int getMouseY() { return mouseY; }
        }
    }

    public static class MouseButtonPressed {
        public static class Pre extends ScreenEvent {
        }
    }
}
