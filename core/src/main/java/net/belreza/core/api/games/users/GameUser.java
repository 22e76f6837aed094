/*
 * Mutable record of one player in a round, keyed by a UUID. The team stays null until assigned,
 * kills start at 0 and rise by one per addKill, and addScore adds its argument to the total
 * whatever its sign.
 */
package net.belreza.core.api.games.users;

import java.util.UUID;

import net.belreza.core.api.games.Team;

/**
 * One player's team, kills and score in a MiniGame round.
 */
public class GameUser {

    private UUID id;
    private Team team;
    private boolean played;
    private int kills;
    private int score;

    public GameUser(UUID id) {
        this.id = id;
    }

    public UUID getId() {
        return id;
    }

    public Team getTeam() {
        return team;
    }

    public void setTeam(Team team) {
        this.team = team;
    }

    /**
     * One-way: nothing in this class clears the played flag again.
     */
    public void setPlayed() {
        played = true;
    }

    public boolean hasPlayed() {
        return played;
    }

    public int getKills() {
        return kills;
    }

    public void addKill() {
        kills++;
    }

    public int getScore() {
        return score;
    }

    public void addScore(int score) {
        this.score += score;
    }
}
