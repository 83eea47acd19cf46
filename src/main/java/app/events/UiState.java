/*
 * Abstract root for UI state values; subclasses add their own fields.
 */
package app.events;

public abstract class UiState {

    public UiState() {

    }

}
