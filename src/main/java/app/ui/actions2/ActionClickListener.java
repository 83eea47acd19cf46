/*
 * Runs a stored Function0 when a view is clicked, with the mode fixed at construction picking a
 * switch branch. Every branch invokes the same callback, but the branches differ in null handling.
 * Modes 10, 11, 15 to 19 and 22 to 25 call it directly. The other modes, including any value
 * outside 0 to 25, skip the call when callback is null. The clicked View is never read.
 */
package app.ui.actions2;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class ActionClickListener implements View.OnClickListener {

    public final int mode;
    public final Function0 callback;

    public ActionClickListener(int mode, Function0 callback) {
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        // Example: with mode 3 and a null callback a click does nothing, but with mode 16 and a
        // null callback the same click throws NullPointerException.
        switch (this.mode) {
            case 0:
                Function0 cb0 = this.callback;
                // Null-checked branch: a listener built without a callback is a no-op in this
                // mode.
                if (cb0 != null) cb0.invoke();
                break;
            case 1:
                Function0 cb1 = this.callback;
                if (cb1 != null) cb1.invoke();
                break;
            case 2:
                Function0 cb2 = this.callback;
                if (cb2 != null) cb2.invoke();
                break;
            case 3:
                Function0 cb3 = this.callback;
                if (cb3 != null) cb3.invoke();
                break;
            case 4:
                Function0 cb4 = this.callback;
                if (cb4 != null) cb4.invoke();
                break;
            case 5:
                Function0 cb5 = this.callback;
                if (cb5 != null) cb5.invoke();
                break;
            case 6:
                Function0 cb6 = this.callback;
                if (cb6 != null) cb6.invoke();
                break;
            case 7:
                Function0 cb7 = this.callback;
                if (cb7 != null) cb7.invoke();
                break;
            case 8:
                Function0 cb8 = this.callback;
                if (cb8 != null) cb8.invoke();
                break;
            case 9:
                Function0 cb9 = this.callback;
                if (cb9 != null) cb9.invoke();
                break;
            case 10:
                // Direct call: this mode requires a non-null callback, since nothing checks it
                // before invoking.
                this.callback.invoke();
                break;
            case 11:
                this.callback.invoke();
                break;
            case 12:
                Function0 cb12 = this.callback;
                if (cb12 != null) cb12.invoke();
                break;
            case 13:
                Function0 cb13 = this.callback;
                if (cb13 != null) cb13.invoke();
                break;
            case 14:
                Function0 cb14 = this.callback;
                if (cb14 != null) cb14.invoke();
                break;
            case 15:
                // Modes 15 to 19 all take the direct path and share the non-null requirement.
                this.callback.invoke();
                break;
            case 16:
                this.callback.invoke();
                break;
            case 17:
                this.callback.invoke();
                break;
            case 18:
                this.callback.invoke();
                break;
            case 19:
                this.callback.invoke();
                break;
            case 20:
                Function0 cb20 = this.callback;
                if (cb20 != null) cb20.invoke();
                break;
            case 21:
                Function0 cb21 = this.callback;
                if (cb21 != null) cb21.invoke();
                break;
            case 22:
                // Modes 22 to 25 likewise invoke without a null check.
                this.callback.invoke();
                break;
            case 23:
                this.callback.invoke();
                break;
            case 24:
                this.callback.invoke();
                break;
            case 25:
                this.callback.invoke();
                break;
            default:
                // Values below 0 or above 25 arrive here and behave like the null-checked modes.
                Function0 cbDef = this.callback;
                if (cbDef != null) cbDef.invoke();
                break;
        }
    }
}
