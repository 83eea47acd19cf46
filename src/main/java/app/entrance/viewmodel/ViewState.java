/*
 * Empty base type shared by the idle, loading and error view states.
 */
package app.entrance.viewmodel;

public abstract class ViewState {
}
