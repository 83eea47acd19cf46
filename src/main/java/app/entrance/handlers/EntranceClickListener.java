/*
 * Handles taps on the password controls of an EntranceFragment. One mode checks the typed
 * password. If the flow, its entrance controller and a login are all present, it replaces the host
 * FlowActivity's content with a PasswordCheckJob; an empty entry instead marks the footer and
 * shows an alert. The other mode only forwards the PasswordCheckEvent singleton to the fragment's
 * flow. A missing binding, flow or controller ends the click silently.
 */
package app.entrance.handlers;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.auth.session.EntranceSession;
import app.kid.AlertDialogBuilder;
import app.ui.binding2.PhoneEntryBinding;
import kz.garroro.flow.activity.FlowActivity;
import kz.garroro.mobile.view.fields.TextField;
import kz.garroro.mobile.entrance.internal.v2.flow.EntranceFlow;

public final class EntranceClickListener implements View.OnClickListener {
    // 0 submits the password, otherwise starts the password check flow
    public final int MANAGE_DISK_USAGE;
    public final EntranceFragment writeCsvProgress;

    public EntranceClickListener(EntranceFragment fragment, int index) {
        this.MANAGE_DISK_USAGE = index;
        this.writeCsvProgress = fragment;
    }

    @Override  // android.view.View.OnClickListener
    public final void onClick(View view) {
        EntranceFragment it = this.writeCsvProgress;
        switch (this.MANAGE_DISK_USAGE) {
            case 0:
                String password;
                PhoneEntryBinding phoneEntryBinding = it.binding;
                TextField textField;
                // A missing binding or input field counts as no password, which leads to the error
                // branch below.
                if (phoneEntryBinding != null && (textField = phoneEntryBinding.inputField) != null) {
                    password = textField.getFieldValue();
                } else {
                    password = null;
                }
                // Both null and the empty string are rejected here; a single space would pass,
                // since only the length is checked.
                if (password != null && password.length() != 0) {
                    EntranceFlow flow = it.getFlow();
                    if (flow != null) {
                        EntranceSession entranceController = flow.getEntranceController();
                        if (entranceController != null) {
                            String login = entranceController.getLogin();
                            // With no login there is nothing to check against, so the click does
                            // nothing and no error is shown.
                            if (login != null) {
                                PhoneEntryBinding phoneEntryBinding2 = it.binding;
                                TextField textField2;
                                String enteredPassword;
                                // The field is read a second time for the value sent on; a null at
                                // this point becomes the empty string.
                                if (phoneEntryBinding2 == null || (textField2 = phoneEntryBinding2.inputField) == null
                                        || (enteredPassword = textField2.getFieldValue()) == null) {
                                    enteredPassword = "";
                                }
                                FragmentActivity activity = it.requireActivity();
                                FlowActivity flowActivity;
                                // Only a FlowActivity host can receive the new content; any other
                                // activity type leaves the screen unchanged.
                                if (activity instanceof FlowActivity) {
                                    flowActivity = (FlowActivity) activity;
                                } else {
                                    flowActivity = null;
                                }
                                if (flowActivity != null) {
                                    flowActivity.setContent(new PasswordCheckJob(it, login, enteredPassword, null));
                                }
                            }
                        }
                    }
                } else {
                    // Error path: the footer background is swapped to a resource, and a dialog
                    // shows a message; both use resource identifiers given as raw numbers.
                    PhoneEntryBinding phoneEntryBinding2 = it.binding;
                    if (phoneEntryBinding2 != null) {
                        View footer = phoneEntryBinding2.footer;
                        if (footer != null) {
                            footer.setBackgroundResource(2131230893);
                        }
                    }
                    AlertDialogBuilder builder = new AlertDialogBuilder(2131952072);
                    builder.setMessage(it.getString(2131952636), null);
                    builder.show(it.getContext());
                }
                return;
            default:
                EntranceFlow flow2 = it.getFlow();
                if (flow2 != null) {
                    flow2.onPasswordCheck(PasswordCheckEvent.INSTANCE);
                    break;
                }
                break;
        }

    }
}
