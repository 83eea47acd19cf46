package app.card.view;

/**
 * Single callback, onDismissRequested, for an implementer to react when closing is asked for.
 */
public interface CardActionListener {
    void onDismissRequested();
}
