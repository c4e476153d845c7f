// Stands in for the game's AbstractSliderButton: a click sets the value from the mouse's x.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public abstract class AbstractSliderButton extends AbstractWidget {
    protected double f_93577_;

    public AbstractSliderButton(int x, int y, int width, int height, Component message, double value) {
        super(x, y, width, height, message);
        this.f_93577_ = value;
    }

    protected abstract void m_5695_();
    protected abstract void m_5697_();

    @Override
    public void onClick(int mouseX) {
        double value = Math.min(1.0D, Math.max(0.0D, (mouseX - (x + 4)) / (double) (width - 8)));
        if (value != f_93577_) { f_93577_ = value; m_5697_(); }
        m_5695_();
    }
}
