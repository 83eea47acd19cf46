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
                    int marker = MaskedEditText.DEFAULT_FLAGS;
                    // Run under the edit text's watcher lock, as the edit text's own redraws
                    // are, so the text it sets is not fed back into the mask.
                    editText.getWatcher().runLocked((kotlin.jvm.functions.Function0) new SwitchedTask(editText, 5));
                    return;
                }
            default:
                // Any variant other than 0 takes this path.
                MaskedEditText.Companion.focusAndShowKeyboard(editText);
                return;
        }
    }
}
