/*
 * Holds one team's name, spawn location string, member UUIDs and running score for MiniGame.
 * getPlayers returns the live list, which MiniGame changes directly when a player dies without
 * respawn.
 */
package net.belreza.core.api.games;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class Team {

    private String name;
    private String spawn;
    private List<UUID> players = new ArrayList<>();
    private int score;

    public Team(String name, String spawn) {
        this.name = name;
        this.spawn = spawn;
    }

    public void addPlayer(UUID id) {
        players.add(id);
    }

    public List<UUID> getPlayers() {
        return players;
    }

    public String getName() {
        return name;
    }

    public String getSpawn() {
        return spawn;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    /**
     * Adds to the running total that MiniGame compares to pick the winning team.
     */
    public void addScore(int score) {
        this.score += score;
    }
}
