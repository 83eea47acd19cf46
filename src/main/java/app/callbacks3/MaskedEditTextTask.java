package app.callbacks3;

import app.blackscreen.SwitchedTask;

import kz.garroro.core.ui.design_system.core_components.input.edit_text.MaskedEditText;

/**
 * Two jobs on one edit text, chosen by variant.
 */
public final class MaskedEditTextTask implements Runnable {
    public final int variant;
    public final MaskedEditText editText;

    public MaskedEditTextTask(MaskedEditText maskedEditText, int i) {
        this.variant = i;
        this.editText = maskedEditText;
    }

    @Override
    public final void run() {
        int i = this.variant;
        MaskedEditText editText = this.editText;
        switch (i) {
            case 0:
                {
                    int marker = MaskedEditText.initMarker;
                    // Queued on the edit text's watcher, so it runs after work already waiting
                    // there rather than at once.
                    editText.getWatcher().enqueue(new SwitchedTask(editText, 5));
                    return;
                }
            default:
                // Any variant other than 0 takes this path.
                MaskedEditText.applyFocusAndShowKeyboard(editText);
                return;
        }
    }
}
