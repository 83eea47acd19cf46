package app.ui.widgets;

import kz.garroro.mobile.view.widgets.MaskedEditText;

/**
 * Deferred mask work: type 0 runs an EventRepository through the watcher, any other type redraws
 * the text.
 */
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
                // The watcher is the one that runs the event, not the text field itself.
                eText.getWatcher().execute(new EventRepository(eText, 0));
            }
            default -> MaskedEditText.updateText(eText);
        }
    }
}
