/*
 * Holds one AlertDialogBuilder in a final public field, set once by the constructor.
 */
package app.di10;

import app.kid.AlertDialogBuilder;

public final class AlertDialogBuilderHolder {
    public final AlertDialogBuilder alertDialogBuilder;

    public AlertDialogBuilderHolder(AlertDialogBuilder alertDialogBuilder) {
        this.alertDialogBuilder = alertDialogBuilder;
    }
}
