/*
 * Single-method callback that receives a message string to show.
 */
package app.parcel.factory;

public interface MessageCallback {
    void showMessage(String message);
}
