/*
 * Base for game features, each an event Listener with a fixed integer id, whose subclasses supply
 * a GameState and per-tick work.
 */
package net.belreza.core.api.games.features;

import net.belreza.core.api.games.GameState;

import org.bukkit.event.Listener;

public abstract class Feature implements Listener {

    private int id;

    public Feature(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public abstract GameState getState();

    public abstract void tick();

}
