/*
 * Unchecked exception raised when a handler's parameter type contradicts its command's player-only
 * setting.
 */
package net.belreza.core.api.commands;

class IllegalMethodSignatureException extends RuntimeException {
    IllegalMethodSignatureException(String message) {
        super(message);
    }
}
