/*
 * UI state holding one immutable boolean flag set by its constructor.
 */
package app.events;

public final class SingleFlagState extends UiState {


    public final boolean flag;

    public SingleFlagState(boolean flag) {

        this.flag = flag;
    }
}
