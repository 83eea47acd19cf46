/*
 * A State subclass with no members, shared through its single static instance.
 */
package entrance;

public final class EmptyState extends State {

    public final static EmptyState instance = new EmptyState();
}
