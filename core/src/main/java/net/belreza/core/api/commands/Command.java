package net.belreza.core.api.commands;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a CommandBase method as a command for CommandRegistry. playerOnly defaults to true, so a
 * handler taking a Player needs nothing more.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Command {

    String name();

    String permission() default "";

    boolean playerOnly() default true;

    int args() default 0;

    String usage() default "";

}
