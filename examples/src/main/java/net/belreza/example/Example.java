/*
 * Registers a solo mini-game named Example when the plugin starts, then registers the
 * ExampleCommands handlers. The game broadcasts a prefixed line at start, release and end. On each
 * execute it gives one point to every user of the mini-game who is not among its spectators.
 * onStop does nothing.
 */
package net.belreza.example;

import java.util.UUID;

import net.belreza.core.api.games.Game;
import net.belreza.core.api.games.MiniGame;
import net.belreza.core.api.plugins.Plugin;

import org.bukkit.Bukkit;

/**
 * A solo game: every second in game each player still playing scores one point.
 */
public class Example extends Plugin {

    @Override
    public void onStart() {
        MiniGame miniGame = new MiniGame("Example");
        miniGame.setMinPlayers(1);
        miniGame.setMaxPlayers(8);
        miniGame.setGame(new Game() {
            @Override
            public void start() {
                Bukkit.broadcastMessage(MiniGame.PREFIX + "Starting");
            }

            @Override
            public void release() {
                Bukkit.broadcastMessage(MiniGame.PREFIX + "Releasing");
            }

            @Override
            public void execute() {
                for (UUID id : miniGame.getUsers()) {
                    // Players who died are spectators, so they score nothing while they are out.
                    if (!miniGame.getSpectators().contains(id)) {
                        miniGame.getGameUser(id).addScore(1);
                    }
                }
            }

            @Override
            public void end() {
                Bukkit.broadcastMessage(MiniGame.PREFIX + "Ended");
            }
        });
        register(new ExampleCommands());
    }

    @Override
    public void onStop() {
    }
}
