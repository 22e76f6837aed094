/*
 * An empty class with no fields, constructors or methods.
 */
package net.belreza.core.api.games.kits;

public class Kit {
}
