/*
 * Contract for a game with release, start, execute and end steps.
 */
package net.belreza.core.api.games;

public interface Game {

    public abstract void release();
    public abstract void start();
    public abstract void execute();
    public abstract void end();

}
