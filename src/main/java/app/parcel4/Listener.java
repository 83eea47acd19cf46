/*
 * Callback interface whose implementers must supply both no-argument methods.
 */
package app.parcel4;

public interface Listener {
    void onDismiss();

    void onCancel3();
}
