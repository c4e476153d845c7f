// Stands in for the game's SoundEvents: the sounds the mod plays.
package net.minecraft.sounds;

public class SoundEvents {
    public static final SoundEvent f_144243_ = new SoundEvent("minecraft:block.amethyst_block.chime");
}
