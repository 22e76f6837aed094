/*
 * Bukkit event carrying the GameUser who died in a game. The static handler list is shared by
 * every instance, since Bukkit's event system looks up getHandlerList statically.
 */
package net.belreza.core.api.event;

import net.belreza.core.api.games.users.GameUser;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class GameDeathEvent extends Event {

    private static HandlerList handlerList = new HandlerList();
    private GameUser gameUser;

    public GameDeathEvent(GameUser gameUser) {
        this.gameUser = gameUser;
    }

    public static HandlerList getHandlerList() {
        return handlerList;
    }

    public GameUser getGameUser() {
        return gameUser;
    }

    @Override
    public HandlerList getHandlers() {
        return handlerList;
    }
}
