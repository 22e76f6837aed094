/*
 * Contract of three no-argument calls: spawn, init and destroy.
 */
package net.belreza.core.api.npc;

public interface Entity {

    void spawn();

    void init();

    void destroy();

}
