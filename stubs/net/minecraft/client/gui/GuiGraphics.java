// Stands in for the game's GuiGraphics: it paints into a BufferedImage with AWT and counts fills (the host zeroes it before Render.Post).
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import net.minecraft.network.chat.Component;

public class GuiGraphics {
    public final BufferedImage frame;
    public int fills;
    private final Graphics2D g;

    public GuiGraphics(BufferedImage frame) { this.frame = frame; this.g = frame.createGraphics(); }

    public void m_280509_(int x1, int y1, int x2, int y2, int argb) {
        g.setColor(new Color(argb, true));
        g.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
        fills++;
    }

    public void m_280653_(Font font, Component text, int centerX, int y, int rgb) {
        String s = text.getString();
        g.setColor(new Color(rgb));
        g.drawString(s, centerX - g.getFontMetrics().stringWidth(s) / 2, y + g.getFontMetrics().getAscent());
    }
}
