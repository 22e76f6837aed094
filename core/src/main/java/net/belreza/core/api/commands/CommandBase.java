/*
 * Empty base type whose subclasses hold the annotated handler methods that CommandRegistry scans.
 */
package net.belreza.core.api.commands;

public class CommandBase {
}
