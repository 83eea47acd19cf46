/*
 * Abstract root for UI event types; it defines no members itself.
 */
package app.events;

public abstract class UiEvent {


    public UiEvent() {

    }

}
