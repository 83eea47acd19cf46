package app.ui.focus;

/**
 * Receives an error text to show, or is cleared.
 */
public interface ErrorDisplay {
    void clear();

    void setError(String error);
}
