// Stands in for Forge's ModConfig: the config types.
package net.minecraftforge.fml.config;

public class ModConfig {
    public enum Type { CLIENT }
}
