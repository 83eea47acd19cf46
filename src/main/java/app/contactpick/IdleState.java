/*
 * Single shared UiState with no extra state, reached through INSTANCE.
 */
package app.contactpick;

public final class IdleState extends UiState {

    public static final IdleState INSTANCE = new IdleState();
}
