/*
 * Phases of a game; ordinals follow declaration order, so INGAME comes before STARTING.
 */
package net.belreza.core.api.games;

public enum GameState {
    WAITING,
    INGAME,
    STARTING,
    RELEASING
}
