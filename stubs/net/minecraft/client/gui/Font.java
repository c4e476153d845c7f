// Stands in for the game's Font: GuiGraphics draws text in AWT's default font.
package net.minecraft.client.gui;

public class Font {
}
