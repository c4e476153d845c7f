// Stands in for Forge's FMLClientSetupEvent: the host runs the queued work after posting it.
package net.minecraftforge.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;

public class FMLClientSetupEvent {
    public final List<Runnable> work = new ArrayList<>();

    public void enqueueWork(Runnable work) { this.work.add(work); }
}
