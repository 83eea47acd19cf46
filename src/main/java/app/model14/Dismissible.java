package app.model14;

/**
 * Dialogs, sheets, and modals that can be
 * closed on demand.
 */
public interface Dismissible {
    /**
     * Closes the dialog, sheet or modal when the caller asks for it.
     */
    void dismiss();
}
