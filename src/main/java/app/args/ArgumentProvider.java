/*
 * Supplies a fragment's launch arguments lazily as a no-argument function. The variant fixed at
 * construction decides which entry of the fragment's argument Bundle is read each time invoke
 * runs.
 */
package app.args;

import kotlin.collections.CollectionsKt;

import android.os.Bundle;

import kotlin.jvm.functions.Function0;

public final class ArgumentProvider implements Function0 {
    public final int variant;
    public final AccountSelectBottomSheet fragment;

    public ArgumentProvider(AccountSelectBottomSheet fragment, int variant) {
        this.variant = variant;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        switch(this.variant) {
            // Any variant other than 0 reads the single selected-item parcelable. A fragment
            // without arguments yields null, and a Bundle that lacks the key also gives null from
            // getParcelable.
            default: {
                final Bundle arguments = this.fragment.getArguments();
                if (arguments != null) {
                    return arguments.getParcelable("kz.garroro.mobile.international_transfers.presentation.views.backdrop.country_select#selectedCountry");
                }
                return null;
            }
            // Variant 0 reads the parcelable list stored under the arg key.
            case 0: {
                final Bundle arguments2 = this.fragment.getArguments();
                Object list;
                if (arguments2 != null) {
                    list = arguments2.getParcelableArrayList("kz.garroro.mobile.international_transfers.presentation.views.backdrop.country_select#arg");
                    if (list != null) {
                        return list;
                    }
                }
                // With no arguments or no list under the key, this falls back to an empty list rather than
                // returning null.
                list = CollectionsKt.emptyList();
                return list;
            }
        }
    }
}
