/*
 * Abstract list entry pairing a payload object with the view type that renders it.
 */
package app.ui.adapter;

public abstract class AdapterItem {
    public abstract Object getItem();

    public abstract int getViewType();
}
