// Stands in for Forge's IEventBus and EventBus; addListener gets every event (a mod bus here carries only client setup).
package net.minecraftforge.eventbus.api;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public interface IEventBus {
    <T> void addListener(Consumer<T> listener);

    void register(Object target);

    /**
     * Returns nothing; Forge's post returns whether the event was cancelled.
     */
    void post(Object event);

    class EventBus implements IEventBus {
        private final List<Consumer<Object>> listeners = new ArrayList<>();

        @SuppressWarnings("unchecked")
        public <T> void addListener(Consumer<T> listener) { listeners.add((Consumer<Object>) listener); }

        public void register(Object target) {
            for (Method m : target.getClass().getMethods()) {
                if (m.isAnnotationPresent(SubscribeEvent.class)) listeners.add(e -> {
                    if (!m.getParameterTypes()[0].isInstance(e)) return;
                    try { m.invoke(target, e); } catch (ReflectiveOperationException x) { throw new RuntimeException(x); }
                });
            }
        }

        public void post(Object event) { List.copyOf(listeners).forEach(l -> l.accept(event)); }
    }
}
