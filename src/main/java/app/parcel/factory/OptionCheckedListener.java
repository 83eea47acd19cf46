/*
 * Forwards a checkbox or switch change for one option to the options fragment. It does this by
 * posting an OptionCheckedRunnable that carries the new checked value together with the group,
 * state and section captured at construction.
 */
package app.parcel.factory;

import android.widget.CompoundButton;

import app.payment.data.OptionGroup;
import app.payment.data.OptionSection;
import app.payment.model.OptionState;
import app.screens.ScreenCompanion;

public final class OptionCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final OptionGroup group;
    public final OptionState state;
    public final OptionsFragment fragment;
    public final OptionSection section;

    public OptionCheckedListener(OptionGroup group, OptionState state, OptionsFragment fragment, OptionSection section) {
        this.group = group;
        this.state = state;
        this.fragment = fragment;
        this.section = section;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        ScreenCompanion companion = OptionsFragment.companion;
        OptionGroup group = this.group;
        OptionsFragment fragment = this.fragment;
        OptionSection section = this.section;
        OptionState state = this.state;
        // View.post queues the work on the button's UI thread, so it runs after this callback
        // returns rather than inside it.
        button.post(new OptionCheckedRunnable(isChecked, group, state, fragment, section));
    }
}
