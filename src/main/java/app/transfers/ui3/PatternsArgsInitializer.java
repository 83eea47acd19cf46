/*
 * Callable for a country selection dialog whose behavior depends on kind. Kind 0 returns the
 * fragment's arguments cast to CountryListArg. Any other kind packs CountrySelectCancelled under a
 * result key into a bundle and sets it as the fragment result under a request key, so whoever
 * listens on that key receives the cancellation. That branch returns Unit.
 */
package app.transfers.ui3;

import android.os.Bundle;

import app.image3.BundleUtils;
import app.parcel9.CountrySelectCancelled;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PatternsArgsInitializer implements Function0 {

    public final int kind;
    public final PatternsDialogFragment fragment;

    public PatternsArgsInitializer(PatternsDialogFragment dialog, int kind) {
        this.kind = kind;
        this.fragment = dialog;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                CountryListArg args = (CountryListArg) fragment.getArgs();
                return args;
            }

            default: {
                Pair[] pairs = new Pair[1];
                CountrySelectCancelled cancelled = CountrySelectCancelled.INSTANCE;
                // The result key and request key must match the strings the listening side reads,
                // or the cancellation is never seen.
                pairs[0] = new Pair("kz.garroro.mobile.modules.transfers.international.view.InternationalCountrySelectDialog#resultKey", cancelled);
                Bundle bundle = BundleUtils.bundleOf(pairs);
                fragment.setFragmentResult("kz.garroro.mobile.modules.transfers.international.view.InternationalCountrySelectDialog#requestKey", bundle);
                return Unit.INSTANCE;
            }
        }
    }
}
