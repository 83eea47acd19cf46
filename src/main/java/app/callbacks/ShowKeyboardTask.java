package app.callbacks;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Material's ViewUtils.requestFocusAndShowKeyboard runnable that R8 merged into TaskRunnable (kind
 * 16 shows the soft keyboard for the view, SHOW_IMPLICIT), split out as it stood there. No project
 * file builds TaskRunnable with kind 16; the library runs its own.
 */
public final class ShowKeyboardTask implements Runnable {
    public final int kind;
    public final Object target;

    public ShowKeyboardTask(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 16:
                View view = (View) this.target;
                ((InputMethodManager) view.getContext().getSystemService("input_method")).showSoftInput(view, 1);
                return;
            default:
                throw new IllegalArgumentException("kind " + this.kind);
        }
    }
}
