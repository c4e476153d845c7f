// Stands in for the game's Window: it holds the GLFW window handle.
package com.mojang.blaze3d.platform;

public record Window(long handle) {
    public long m_85439_() { return handle; }
}
