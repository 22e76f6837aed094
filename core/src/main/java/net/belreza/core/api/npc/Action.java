/*
 * Two kinds of click, right and left, as a plain enum.
 */
package net.belreza.core.api.npc;

public enum  Action {

    RIGHT_CLICK, LEFT_CLICK

}
