package net.belreza.core.api.games.event;

import net.belreza.core.api.games.GameState;
import net.belreza.core.api.games.MiniGame;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;

/**
 * Moves players through one MiniGame: joining, quitting, dying and being held still on release.
 */
public class Listeners implements Listener {

    private MiniGame game;

    public Listeners(MiniGame game) {
        this.game = game;
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        // Players join while the game waits or counts down and has room; everyone else spectates.
        if ((game.getState() == GameState.WAITING || game.getState() == GameState.STARTING) && game.getUsers().size() < game.getMaxPlayers()) {
            game.addUser(event.getPlayer().getUniqueId());
            if (game.getState() == GameState.WAITING) {
                game.start();
            }
        } else {
            game.addSpectator(event.getPlayer().getUniqueId());
        }
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        game.removeUser(event.getPlayer().getUniqueId());
    }

    @EventHandler
    public void onDeath(PlayerDeathEvent event) {
        Player player = event.getEntity();
        if (game.getState() != GameState.INGAME || !game.getUsers().contains(player.getUniqueId())) {
            return;
        }
        game.die(player);
        // The killer is null when no player caused the death.
        if (player.getKiller() != null) {
            game.getGameUser(player.getKiller().getUniqueId()).addKill();
        }
    }

    @EventHandler
    public void onMove(PlayerMoveEvent event) {
        // Users may turn their heads during release, but not move to another block.
        if (game.getState() == GameState.RELEASING && !game.canMove() && game.getUsers().contains(event.getPlayer().getUniqueId())
                && (event.getFrom().getBlockX() != event.getTo().getBlockX() || event.getFrom().getBlockY() != event.getTo().getBlockY()
                || event.getFrom().getBlockZ() != event.getTo().getBlockZ())) {
            event.setCancelled(true);
        }
    }
}
