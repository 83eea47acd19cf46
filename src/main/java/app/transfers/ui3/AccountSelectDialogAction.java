/*
 * Callable for an account selection dialog whose behavior depends on kind. Kind 0 returns the
 * dialog's arguments cast to AccountListArg. Any other kind publishes a cancellation: it puts
 * AccountSelectCancelled under a result key in a bundle and sets that bundle as the fragment
 * result under a request key, so a listener registered for that request key learns that no account
 * was chosen.
 */
package app.transfers.ui3;

import android.os.Bundle;

import app.image3.BundleUtils;
import app.parcel9.AccountSelectCancelled;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AccountSelectDialogAction implements Function0 {

    public final int kind;
    public final AccountSelectDialog fragment;

    public AccountSelectDialogAction(AccountSelectDialog dialog, int kind) {
        this.kind = kind;
        this.fragment = dialog;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                AccountListArg args = (AccountListArg) fragment.getArgs();
                return args;
            }
            default: {

                Pair[] pairs = new Pair[1];
                AccountSelectCancelled cancelled = AccountSelectCancelled.INSTANCE;
                pairs[0] = new Pair("kz.garroro.mobile.modules.transfers.international.view.InternationalAccountSelectDialog#resultKey", cancelled);
                Bundle bundle = BundleUtils.bundleOf(pairs);
                // The request key must match the one the listening side registered, or the
                // cancellation is never delivered.
                fragment.setFragmentResult("kz.garroro.mobile.modules.transfers.international.view.InternationalAccountSelectDialog#requestKey", bundle);
                return Unit.INSTANCE;
            }
        }
    }
}
