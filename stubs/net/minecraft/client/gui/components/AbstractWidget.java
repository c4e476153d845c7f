// Stands in for the game's AbstractWidget: bounds and a message, drawn as a box with the message centred.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
    public final int x, y, width, height;
    private Component message;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x; this.y = y; this.width = width; this.height = height; this.message = message;
    }

    public void m_93666_(Component message) { this.message = message; }
    public Component getMessage() { return message; }
    /**
     * Ignores active and visible, which the game's isMouseOver also requires.
     */
    public boolean isMouseOver(int mouseX, int mouseY) { return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height; }
    public abstract void onClick(int mouseX);

    public void render(GuiGraphics graphics) {
        graphics.m_280509_(x, y, x + width, y + height, 0xFF505050);
        graphics.m_280653_(null, message, x + width / 2, y + height / 2 - 7, 0xFFFFFF);
    }
}
