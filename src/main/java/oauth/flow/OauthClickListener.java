/*
 * One click listener class shared by several buttons of an OAuthAlertFragment, with index choosing
 * the action. Index 0 reports OauthFragmentResultCode to the fragment's OauthFlow. Index 1 and any
 * unlisted index report OauthFragmentResult. Index 2 opens another screen through ActivityLauncher
 * instead.
 */
package oauth.flow;

import android.view.View;

import app.agreement.OauthFragmentResult;
import app.agreement.OauthFragmentResultCode;
import app.update3.ActivityLauncher;

import kz.garroro.oauth.internal.OauthFlow;

public final class OauthClickListener implements View.OnClickListener {
    public final int index;
    public final OAuthAlertFragment fragment;

    public OauthClickListener(OAuthAlertFragment oAuthAlertFragment, int index) {
        this.index = index;
        this.fragment = oAuthAlertFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        OauthFragmentResult dismiss = OauthFragmentResult.INSTANCE;
        OAuthAlertFragment fragment = this.fragment;
        switch (this.index) {
            case 0: {
                Object companion = OAuthAlertFragment.Companion;
                // A null flow means the click does nothing.
                OauthFlow oauthFlow = fragment.getFlow();
                if (oauthFlow != null) {
                    oauthFlow.alertFragmentResult(OauthFragmentResultCode.INSTANCE);
                }
                return;
            }
            case 1: {
                Object companion = OAuthAlertFragment.Companion;
                OauthFlow oauthFlow = fragment.getFlow();
                if (oauthFlow != null) {
                    oauthFlow.alertFragmentResult(dismiss);
                }
                return;
            }
            case 2: {
                Object companion = OAuthAlertFragment.Companion;
                ActivityLauncher activityLauncher = ActivityLauncher.INSTANCE;
                // requireActivity throws IllegalStateException if the fragment is not attached to
                // an activity, so this action works only while the fragment is attached.
                activityLauncher.launch(fragment.requireActivity());
                return;
            }
            // Any index other than 0, 1 or 2 behaves like index 1 and reports
            // OauthFragmentResult.INSTANCE.
            default: {
                Object companion = OAuthAlertFragment.Companion;
                OauthFlow oauthFlow = fragment.getFlow();
                if (oauthFlow != null) {
                    oauthFlow.alertFragmentResult(dismiss);
                }
                return;
            }
        }
    }
}
