/*
 * Runnable that refreshes a MaskedEditText in one of two ways chosen by type. Type 0 runs an
 * UpdateMaskTask inside the watcher's runWithLock. Any other value calls MaskedEditText.updateText
 * directly.
 */
package app.ui.widgets;

import kz.garroro.mobile.core_common.view.widgets.MaskedEditText;
import textinput.UpdateMaskTask;

public final class MaskUpdateTask implements Runnable {

    public final int type;
    public final MaskedEditText mMaskEditText;

    public MaskUpdateTask(MaskedEditText mEditText, int i) {
        this.type = i;
        this.mMaskEditText = mEditText;
    }

    @Override
    public final void run() {
        MaskedEditText eText = this.mMaskEditText;
        switch (type) {
            case 0 -> {
                eText.getWatcher().runWithLock(new UpdateMaskTask(eText, 0));
            }
            default -> MaskedEditText.updateText(eText);
        }
    }
}
