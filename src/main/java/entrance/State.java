/*
 * Abstract base with no members, extended by EmptyState.
 */
package entrance;

public abstract class State {

    public State() {
    }
}
