/*
 * Long-click listener that runs its action on every long click and returns true, which tells
 * Android the click was consumed. Each kind value, whether 0, 1 or any other, takes the same path,
 * so kind does not change what happens.
 */
package app.longclick;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class LongClickRunner implements View.OnLongClickListener {
    public final int kind;
    public final Function0 action;

    public LongClickRunner(int kind, Function0 action) {
        this.kind = kind;
        this.action = action;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        switch (this.kind) {
            case 0:
                this.action.invoke();
                return true;
            case 1:
                this.action.invoke();
                return true;
            default:
                this.action.invoke();
                return true;
        }
    }
}
