// Stand-in for the Spigot 1.8.8 server API (stubs/): only what Core and its example plug-in call.
package org.bukkit.plugin;

import java.lang.reflect.Method;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;

public class PluginManager {

    /** Adds each @EventHandler method to the HandlerList of the event class it takes. */
    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            if (method.getAnnotation(EventHandler.class) == null || method.getParameterCount() != 1) {
                continue;
            }
            for (Class<?> type = method.getParameterTypes()[0]; type != null; type = type.getSuperclass()) {
                try {
                    Method getHandlerList = type.getDeclaredMethod("getHandlerList");
                    ((HandlerList) getHandlerList.invoke(null)).register(listener, method);
                    break;
                } catch (ReflectiveOperationException e) {
                    // no HandlerList declared here: look in the superclass
                }
            }
        }
    }

    public void callEvent(Event event) {
        event.getHandlers().call(event);
    }
}
