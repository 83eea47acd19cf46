/*
 * Something that can be dismissed and can report whether it has been.
 */
package app.dialogs;

public interface DialogOwner {
    void dismiss();

    boolean isDismissed();
}
