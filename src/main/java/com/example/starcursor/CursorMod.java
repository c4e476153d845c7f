/*
 * Replaces the game window's mouse cursor with a generated four-pointed star, draws fading sparks
 * behind the mouse on screens, and plays a sound on each mouse press in a screen. All settings
 * live in a client config spec. A menu screen of sliders and buttons, plus a hue picker, writes
 * those values; changes to star size or color rebuild the GLFW cursor through updateSystemCursor.
 * The cursor is first built from the client setup work queue. ClientEvents keeps its sparks and
 * last mouse position in static state that carries over between frames.
 */
package com.example.starcursor;

import java.awt.Color;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.lwjgl.BufferUtils;
import org.lwjgl.glfw.GLFW;
import org.lwjgl.glfw.GLFWImage;

@Mod(CursorMod.MODID)
public class CursorMod {

    public static final String MODID = "starcursor";

    /**
     * Holds the config spec and its typed values, built once in the static block; every other part
     * of the mod reads and writes settings through these fields.
     */
    public static class Config {
        public static final ForgeConfigSpec CLIENT_SPEC;
        public static final ForgeConfigSpec.DoubleValue CLICK_VOLUME;
        public static final ForgeConfigSpec.DoubleValue CURSOR_SIZE;
        public static final ForgeConfigSpec.IntValue PARTICLE_COUNT;
        public static final ForgeConfigSpec.DoubleValue PARTICLE_SIZE;
        public static final ForgeConfigSpec.IntValue STAR_COLOR;
        public static final ForgeConfigSpec.IntValue PARTICLE_COLOR;

        static {
            final ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
            // Dotted keys put each value in the general section; values outside a range are held
            // to the given bounds, e.g. a volume of 1.5 cannot be stored.
            CLICK_VOLUME = builder.defineInRange("general.cursorClickVolume", 0.15D, 0.0D, 1.0D);
            CURSOR_SIZE = builder.defineInRange("general.cursorScale", 1.0D, 0.5D, 2.0D);
            PARTICLE_COUNT = builder.defineInRange("general.particleCount", 2, 0, 10);
            PARTICLE_SIZE = builder.defineInRange("general.particleSize", 1.0D, 0.1D, 5.0D);
            // Colors are packed 0xRRGGBB ints with no alpha byte, so the range tops out at
            // 0xFFFFFF.
            STAR_COLOR = builder.defineInRange("general.starColor", 0xFFFFFF, 0, 0xFFFFFF);
            PARTICLE_COLOR = builder.defineInRange("general.particleColor", 0xFFFFFF, 0, 0xFFFFFF);
            CLIENT_SPEC = builder.build();
        }
        
        /**
         * The defaults here repeat those in the defineInRange calls and must be kept in step with
         * them. The cursor is rebuilt because size and star color may have changed. Nothing is
         * saved here; only the Done button saves the spec.
         */
        public static void resetToDefaults() {
            CLICK_VOLUME.set(0.15D);
            CURSOR_SIZE.set(1.0D);
            PARTICLE_COUNT.set(2);
            PARTICLE_SIZE.set(1.0D);
            STAR_COLOR.set(0xFFFFFF);
            PARTICLE_COLOR.set(0xFFFFFF);
            updateSystemCursor();
        }
    }

    public CursorMod() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        // Client setup comes through the mod bus, while the screen render and mouse events handled
        // by ClientEvents come through the Forge bus.
        modEventBus.addListener(this::onClientSetup);
        MinecraftForge.EVENT_BUS.register(new ClientEvents());
        
        // As a CLIENT config, the values load from the client-side config file before the screens
        // read them.
        ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, Config.CLIENT_SPEC);
        
        // The factory creates a fresh menu screen each time, keeping the calling screen as parent
        // so Done can return to it.
        ModLoadingContext.get().registerExtensionPoint(ConfigScreenHandler.ConfigScreenFactory.class, () -> 
            new ConfigScreenHandler.ConfigScreenFactory((mc, parent) -> new ConfigMenuScreen(parent))
        );
    }

    public static class ConfigMenuScreen extends Screen {
        private final Screen parent;

        protected ConfigMenuScreen(Screen parent) {
            super(Component.m_237115_("options.starcursor.title"));
            this.parent = parent;
        }

        @Override
        protected void m_7856_() {
            // A 200-wide column centered on the screen, starting 90 above the middle, with rows
            // every 25 pixels.
            int left = this.f_96543_ / 2 - 100;
            int top = this.f_96544_ / 2 - 90;

            // Each slider works on a 0 to 1 fraction. The constructor gets the config value mapped
            // into that range, and the instance block below calls m_5695_ so the label is built
            // from the starting value at once.
            this.m_142416_(new AbstractSliderButton(left, top, 200, 20, Component.m_237119_(), Config.CLICK_VOLUME.get()) {
                { this.m_5695_(); }
                @Override protected void m_5695_() { this.m_93666_(Component.m_237110_("options.starcursor.volume", Math.round(this.f_93577_ * 100.0D))); }
                // The volume range is already 0 to 1, so the fraction is stored as is; the label
                // shows it as a percent, e.g. 0.15 shows 15.
                @Override protected void m_5697_() { Config.CLICK_VOLUME.set(this.f_93577_); }
            });

            // Size maps as fraction = (size - 0.5) / 1.5, so the default 1.0 starts at 0.333 and
            // 2.0 at 1.0; the label turns 0.333 back into 100.
            this.m_142416_(new AbstractSliderButton(left, top + 25, 200, 20, Component.m_237119_(), (Config.CURSOR_SIZE.get() - 0.5D) / 1.5D) {
                { this.m_5695_(); }
                @Override protected void m_5695_() { this.m_93666_(Component.m_237110_("options.starcursor.size", Math.round((0.5D + this.f_93577_ * 1.5D) * 100.0D))); }
                // Setting the size rebuilds the cursor straight away so the new scale shows
                // without leaving the menu.
                @Override protected void m_5697_() { Config.CURSOR_SIZE.set(0.5D + this.f_93577_ * 1.5D); updateSystemCursor(); }
            });

            // Count is stored as (int)(fraction × 10), so the value is truncated: a fraction of
            // 0.29 gives 2, and only 1.0 gives 10.
            this.m_142416_(new AbstractSliderButton(left, top + 50, 200, 20, Component.m_237119_(), Config.PARTICLE_COUNT.get() / 10.0D) {
                { this.m_5695_(); }
                @Override protected void m_5695_() { this.m_93666_(Component.m_237110_("options.starcursor.p_count", (int)(this.f_93577_ * 10))); }
                @Override protected void m_5697_() { Config.PARTICLE_COUNT.set((int)(this.f_93577_ * 10)); }
            });

            // Particle size maps as (size - 0.1) / 4.9, so the default 1.0 starts at about 0.184
            // and the label reads 100.
            this.m_142416_(new AbstractSliderButton(left, top + 75, 200, 20, Component.m_237119_(), (Config.PARTICLE_SIZE.get() - 0.1D) / 4.9D) {
                { this.m_5695_(); }
                @Override protected void m_5695_() { this.m_93666_(Component.m_237110_("options.starcursor.p_size", Math.round((0.1D + this.f_93577_ * 4.9D) * 100.0D))); }
                @Override protected void m_5697_() { Config.PARTICLE_SIZE.set(0.1D + this.f_93577_ * 4.9D); }
            });

            // Both color buttons open the same picker, told by the boolean which config value to
            // edit.
            this.m_142416_(Button.m_253074_(Component.m_237115_("options.starcursor.color_star"), b -> Minecraft.m_91087_().m_91152_(new ColorPickerScreen(this, true))).m_252987_(left, top + 100, 95, 20).m_253136_());
            this.m_142416_(Button.m_253074_(Component.m_237115_("options.starcursor.color_part"), b -> Minecraft.m_91087_().m_91152_(new ColorPickerScreen(this, false))).m_252987_(left + 105, top + 100, 95, 20).m_253136_());
            this.m_142416_(Button.m_253074_(Component.m_237115_("options.starcursor.reset"), b -> { Config.resetToDefaults(); this.m_232761_(); }).m_252987_(left, top + 125, 200, 20).m_253136_());
            // This is the only place the spec is saved, so changes made in the picker or by reset
            // are written to disk only when Done is pressed.
            this.m_142416_(Button.m_253074_(Component.m_237115_("gui.done"), b -> { Config.CLIENT_SPEC.save(); f_96541_.m_91152_(parent); }).m_252987_(left, top + 155, 200, 20).m_253136_());
        }

        @Override
        public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
            // Background first, then the title centered at half of f_96543_ and 15 down, then
            // super draws the added widgets over them.
            this.m_280273_(graphics);
            graphics.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, 15, 0xFFFFFF);
            super.m_88315_(graphics, mouseX, mouseY, partialTick);
        }
    }

    public static class ColorPickerScreen extends Screen {
        private final Screen parent;
        private final boolean isStar;
        /**
         * Hue in 0 to 1, set from the stored color when the picker opens and from mouse drags
         * while it is shown.
         */
        private float hue = 0;

        protected ColorPickerScreen(Screen parent, boolean isStar) {
            super(Component.m_237115_("options.starcursor.picker_title"));
            this.parent = parent;
            this.isStar = isStar;
            
            int currentColor = isStar ? Config.STAR_COLOR.get() : Config.PARTICLE_COLOR.get();
            float[] hsb = new float[3];
            // The packed color is split into its red, green and blue bytes; only the hue is kept.
            // Default white has no saturation, so it opens at hue 0.
            Color.RGBtoHSB((currentColor >> 16) & 0xFF, (currentColor >> 8) & 0xFF, currentColor & 0xFF, hsb);
            this.hue = hsb[0];
        }

        @Override
        protected void m_7856_() {
            this.m_142416_(Button.m_253074_(Component.m_237115_("options.starcursor.apply"), b -> {
                // The chosen color is built with both other arguments at 1.0F, so the picker only
                // yields full-strength hues; white comes back only through reset.
                int selectedColor = Mth.m_14169_(hue, 1.0F, 1.0F);
                if (isStar) {
                    Config.STAR_COLOR.set(selectedColor);
                    // Only the star color shapes the cursor image, so particle color changes need
                    // no rebuild.
                    updateSystemCursor();
                } else {
                    Config.PARTICLE_COLOR.set(selectedColor);
                }
                // Goes back to the menu without saving; the menu's Done button saves.
                Minecraft.m_91087_().m_91152_(parent);
            }).m_252987_(this.f_96543_ / 2 - 50, this.f_96544_ / 2 + 50, 100, 20).m_253136_());
        }

        @Override
        public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
            this.m_280273_(graphics);
            int sliderX = this.f_96543_ / 2 - 100;
            int sliderY = this.f_96544_ / 2 - 40;
            
            // Draws the hue strip as 200 one-pixel columns, column i using hue i / 200, so column
            // 100 shows hue 0.5.
            for (int i = 0; i < 200; i++) {
                float h = i / 200.0F;
                // ORing 0xFF000000 fills the top byte, which the spark drawing also uses as alpha,
                // so each column is opaque.
                graphics.m_280509_(sliderX + i, sliderY, sliderX + i + 1, sliderY + 20, 0xFF000000 | Mth.m_14169_(h, 1.0F, 1.0F));
            }
            
            // Reading the left button directly each frame lets the hue follow a held drag, not
            // just the first click. The range check includes sliderX + 200, so hue can reach 1.0,
            // which wraps to the same red as 0.
            if (GLFW.glfwGetMouseButton(Minecraft.m_91087_().m_91268_().m_85439_(), GLFW.GLFW_MOUSE_BUTTON_LEFT) == GLFW.GLFW_PRESS) {
                if (mouseX >= sliderX && mouseX <= sliderX + 200 && mouseY >= sliderY && mouseY <= sliderY + 20) {
                    // A press 50 pixels into the strip gives hue 0.25; presses outside the strip
                    // leave hue unchanged.
                    hue = (mouseX - sliderX) / 200.0F;
                }
            }
            
            // The white marker is 4 pixels wide and 2 pixels taller than the strip on each side;
            // hue 1.0 puts it just past the last column.
            int markerX = sliderX + (int)(hue * 200);
            graphics.m_280509_(markerX - 2, sliderY - 2, markerX + 2, sliderY + 22, 0xFFFFFFFF);
            
            // A 20 by 20 preview of the current hue, 30 below the strip.
            graphics.m_280509_(this.f_96543_ / 2 - 10, sliderY + 30, this.f_96543_ / 2 + 10, sliderY + 50, 0xFF000000 | Mth.m_14169_(hue, 1.0F, 1.0F));
            
            super.m_88315_(graphics, mouseX, mouseY, partialTick);
        }
    }

    private void onClientSetup(final FMLClientSetupEvent event) {
        // enqueueWork runs the build on the main thread, where GLFW requires cursor creation and
        // setting to happen.
        event.enqueueWork(CursorMod::updateSystemCursor);
    }

    /** The GLFW cursor now set on the window, or 0 before the first one is made. */
    private static long currentCursor = 0;

    public static void updateSystemCursor() {
        try {
            int size = 64;
            // 64 × 64 pixels at 4 bytes each gives 16384 bytes, filled row by row in R, G, B, A
            // order.
            ByteBuffer buffer = BufferUtils.createByteBuffer(size * size * 4);
            double scale = Config.CURSOR_SIZE.get();
            int color = Config.STAR_COLOR.get();
            int r = (color >> 16) & 0xFF;
            int g = (color >> 8) & 0xFF;
            int b = color & 0xFF;

            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    // The center is 31.5, halfway between the two middle pixels, so the star is
                    // symmetric on the even grid. Dividing by scale stretches the shape: at scale
                    // 2 a pixel 20 from center is treated as 10.
                    double dx = Math.abs((x - (size - 1) / 2.0) / scale);
                    double dy = Math.abs((y - (size - 1) / 2.0) / scale);
                    // Four-pointed star: bright along the axes, fading out with distance from the center
                    double core = 1.0 / (1.0 + dx * dy * 0.15 + (dx + dy) * 0.08);
                    double dist = Math.sqrt(dx * dx + dy * dy);
                    // Falloff reaches zero at a scaled distance of 16, so at scale 1 the star fits
                    // within 16 pixels of center and at scale 2 within 32.
                    double falloff = Math.max(0, 1.0 - (dist / (size / 4.0)));
                    // Alpha is scaled by 3 and clamped to 255, so the star stays fully opaque near
                    // the center and along the axes. With scale 1, a pixel 7.5 from the middle on
                    // each axis has core ≈ 0.094 and falloff ≈ 0.34, giving 0.094 × 0.34 × 765
                    // ≈ 24.
                    int alpha = (int) Math.min(255, core * falloff * 255 * 3.0);
                    // Every pixel takes the star color; only alpha varies. Byte casts of values
                    // above 127 keep the same bits, which GLFW reads as unsigned.
                    buffer.put((byte) r).put((byte) g).put((byte) b).put((byte) alpha);
                }
            }
            // Flip resets the position to 0 so the image reads from the first pixel.
            buffer.flip();
            GLFWImage image = GLFWImage.create().set(size, size, buffer);
            // The hotspot at (32, 32) puts the click point at the star's center.
            long cursor = GLFW.glfwCreateCursor(image, size / 2, size / 2);
            // If creation fails, the old cursor stays set and is not destroyed.
            if (cursor != 0) {
                long windowHandle = Minecraft.m_91087_().m_91268_().m_85439_();
                GLFW.glfwSetCursor(windowHandle, cursor);
                // The replaced cursor is no longer shown, so its native object is freed.
                if (currentCursor != 0) {
                    GLFW.glfwDestroyCursor(currentCursor);
                }
                currentCursor = cursor;
            }
        } catch (Exception e) {
            // Any failure is printed and leaves the current cursor in place.
            e.printStackTrace();
        }
    }

    public static class ClientEvents {
        /**
         * Static, so sparks survive from one render call to the next.
         */
        private static final List<Spark> sparks = new ArrayList<>();
        /**
         * -1 marks that no previous position exists yet, so the first frame only records the
         * mouse.
         */
        private static double lastMouseX = -1, lastMouseY = -1;

        static class Spark {
            double x, y, vx, vy;
            int life, maxLife;
            float size;
            int color;

            Spark(double x, double y) {
                this.x = x; this.y = y;
                // Each velocity component lies in -1.5 to 1.5 pixels per frame.
                this.vx = (Math.random() - 0.5) * 3.0;
                this.vy = (Math.random() - 0.5) * 3.0;
                // Life runs 10 to 29 frames.
                this.maxLife = 10 + (int)(Math.random() * 20);
                this.life = maxLife;
                // Base size 1 to 2.5 pixels, times the configured particle size.
                this.size = (1.0f + (float)Math.random() * 1.5f) * Config.PARTICLE_SIZE.get().floatValue();
                // Color is captured at spawn, so a new particle color affects only later sparks.
                this.color = Config.PARTICLE_COLOR.get();
            }
        }

        @SubscribeEvent
        public void onRenderGui(ScreenEvent.Render.Post event) {
            GuiGraphics graphics = event.getGuiGraphics();
            double mouseX = event.getMouseX();
            double mouseY = event.getMouseY();

            if (lastMouseX != -1) {
                // A move of more than half a pixel on either axis spawns PARTICLE_COUNT sparks at
                // the mouse; a count of 0 spawns none.
                if (Math.abs(mouseX - lastMouseX) > 0.5 || Math.abs(mouseY - lastMouseY) > 0.5) {
                    int count = Config.PARTICLE_COUNT.get();
                    for (int i = 0; i < count; i++) sparks.add(new Spark(mouseX, mouseY));
                }
            }
            lastMouseX = mouseX;
            lastMouseY = mouseY;

            Iterator<Spark> it = sparks.iterator();
            while (it.hasNext()) {
                Spark s = it.next();
                // Motion advances once per rendered screen frame. Gravity is added after the move,
                // so it shows from the next frame.
                s.x += s.vx; s.y += s.vy; s.life--;
                s.vy += 0.1;
                if (s.life <= 0) it.remove();
                else {
                    // Alpha falls with remaining life, e.g. 15 of 30 frames left gives 127.
                    int alpha = (int) ((float) s.life / s.maxLife * 255);
                    // Color never exceeds 0xFFFFFF, so shifting alpha into the top byte does not
                    // overlap it.
                    graphics.m_280509_((int)s.x, (int)s.y, (int)(s.x + s.size), (int)(s.y + s.size), (alpha << 24) | s.color);
                }
            }
        }

        @SubscribeEvent
        public void onMouseClick(ScreenEvent.MouseButtonPressed.Pre event) {
            float volume = Config.CLICK_VOLUME.get().floatValue();
            // Volumes of 0.01 or less play nothing. Pitch varies from 1.0 to 1.5, and volume is
            // multiplied by 5, so the default 0.15 plays at 0.75.
            if (volume > 0.01f) {
                Minecraft.m_91087_().m_91106_().m_120367_(SimpleSoundInstance.m_119755_(SoundEvents.f_144243_, 1.0F + (float)Math.random() * 0.5f, volume * 5.0f));
            }
        }
    }
}
