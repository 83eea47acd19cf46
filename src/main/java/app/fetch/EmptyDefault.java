/*
 * Cancellable subclass with no state of its own, offered through one shared static instance.
 */
package app.fetch;

public final class EmptyDefault extends Cancellable {

    public static final EmptyDefault instance = new EmptyDefault();
}
