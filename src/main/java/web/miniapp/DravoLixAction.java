/*
 * One Function0 class that stands for many different no-argument actions on a DravoLixFragment3,
 * chosen by actionId at construction. invoke switches on that id. Some ids build helper objects
 * bound to the fragment, such as holders, a chrome client or a socket event queue. Some return
 * fragment data or a log message, and the rest act on the fragment or its activity and return
 * Unit. Any id outside 0 to 14 reaches the default branch, which pops the parent fragment's back
 * stack only while the fragment is resumed.
 */
package web.miniapp;

import kotlin.Result;
import kotlin.ResultKt;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.error.StateCallback;
import app.flow.base.FlowDelegate;
import app.text2.CommonHelpers;
import app.webview.permissions.FragmentAnalyticsHolder;
import app.webview.permissions.FragmentHolder;
import app.webview.permissions.FragmentStringHolder;
import app.webview.permissions.FragmentUrlHolder;
import app.webview.permissions.LazyFragmentHolder;
import app.webview.permissions.SocketEventQueue;
import app.webview.permissions.DravoLixChromeClient;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kz.garroro.mobile.core.RemoteConfig.SmsVerification;

import kz.garroro.web.webview.flow.DravoLixFlow3;

public final class DravoLixAction implements Function0 {
    public final DravoLixFragment3 fragment;
    /**
     * Fixed at construction and read only by invoke's switch; values 0 to 14 each have their own
     * case, and every other value runs the default.
     */
    public final int actionId;

    public DravoLixAction(DravoLixFragment3 fragment, int actionId) {
        this.actionId = actionId;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        switch (this.actionId) {
            case 0:
                return new FragmentHolder(fragment);
            case 1: {
                // A null pageUrl stays null here instead of throwing, and is passed as the last
                // piece of the message.
                String pageUrl = fragment.pageUrl != null ? fragment.pageUrl.toString() : null;
                String concatStrings = CommonHelpers.concatStrings("onCreate DravoLixFragment3: ", fragment.miniAppName, " ", pageUrl);
                return concatStrings;
            }
            case 2: {
                // getActivity returns null when the fragment is not attached; then no back press
                // happens and Unit is still returned.
                ComponentActivity activity = fragment.getActivity();
                if (activity != null) {
                    activity.onBackPressed();
                }
                return Unit.INSTANCE;
            }
            case 3:
                return fragment.targetAnalyticData;
            case 4: {
                Object flow;
                // Any Throwable from the delegate lookup or the cast is caught and wrapped as a
                // Result failure. The return line turns that failure into null, so callers get
                // either a flow or null, never an exception.
                try {
                    Result.Companion resultCompanion = Result.Companion;
                    flow = (DravoLixFlow3) new FlowDelegate(DravoLixFlow3.class).delegate(fragment);
                } catch (Throwable e) {
                    Result.Companion resultCompanion = Result.Companion;
                    flow = ResultKt.createFailure(e);
                }
                return (DravoLixFlow3) (!(flow instanceof Result.Failure) ? flow : null);
            }
            case 5: {
                // Clears pendingCallback, stops and drops the current stateCallback, then resets
                // SMS verification to NONE. Because of the null check, running this a second time
                // only repeats the clears and the reset.
                fragment.pendingCallback = null;
                StateCallback stateCallback = fragment.stateCallback;
                if (stateCallback != null) {
                    stateCallback.onStop();
                }
                fragment.stateCallback = null;
                fragment.setSmsVerificationType(SmsVerification.NONE);
                return Unit.INSTANCE;
            }
            // Ids 6 and 7 run the same override and return the same Unit.
            case 6:
                fragment.onBackPressedOverride();
                return Unit.INSTANCE;
            case 7:
                fragment.onBackPressedOverride();
                return Unit.INSTANCE;
            case 8:
                fragment.setBackPressEnabled(true);
                return Unit.INSTANCE;
            case 9:
                // A null flowConfig gives the chrome client a null name instead of throwing.
                return new DravoLixChromeClient(fragment, fragment.webConfig, fragment.flowConfig != null ? fragment.flowConfig.getName() : null);
            case 10:
                return new FragmentStringHolder(fragment);
            case 11:
                return new LazyFragmentHolder(fragment);
            case 12:
                return new SocketEventQueue(fragment, fragment.flowConfig);
            case 13:
                // The nested instance with id 3 gives the analytics holder a function that returns
                // fragment.targetAnalyticData each time it is invoked.
                return new FragmentAnalyticsHolder(fragment, new DravoLixAction(fragment, 3));
            case 14:
                return new FragmentUrlHolder(fragment);
            default:
                // Acts only while the fragment is resumed. A missing parent or manager is skipped,
                // and any Throwable from popBackStack is caught and turned into a Result failure
                // that is never used, so this branch always returns Unit.
                if (fragment.isResumed()) {
                    try {
                        Result.Companion resultCompanion = Result.Companion;
                        Fragment parentFragment = fragment.getParentFragment();
                        if (parentFragment != null) {
                            FragmentManager parentFragmentManager = parentFragment.getParentFragmentManager();
                            if (parentFragmentManager != null) {
                                parentFragmentManager.popBackStack();
                                Unit unit = Unit.INSTANCE;
                            }
                        }
                    } catch (Throwable e) {
                        Result.Companion resultCompanion = Result.Companion;
                        ResultKt.createFailure(e);
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
