/*
 * Zero-argument callback that switches the confirm screen's button through its view binding. Mode
 * 0 puts the button in the loading state, any other mode returns it to the default state, and both
 * return Unit.
 */
package app.transfers.confirm;

import model.mode.ButtonState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kz.garroro.core.ui.design_system.core_components.button.DsButton;

public final class ButtonStateAction implements Function0 {

    public final int mode;
    public final DsConfirmFragmentBinding binding;

    public ButtonStateAction(DsConfirmFragmentBinding $viewBinding, int mode) {
        this.mode = mode;
        this.binding = $viewBinding;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0: {
                HistoryHelper companion = DsConfirmFragment.Companion;
                ((DsButton)this.binding.button).setState(ButtonState.LOADING);
                return Unit.INSTANCE;
            }
            // Used to restore the button, for example after loading ends.
            default: {
                HistoryHelper companion = DsConfirmFragment.Companion;
                ((DsButton)this.binding.button).setState(ButtonState.DEFAULT);
                return Unit.INSTANCE;
            }
        }
    }
}
