/*
 * Builds page fragments with their arguments packed into a Bundle, looks up a LoadingStyle by its
 * code, and receives AppsFlyer attribution callbacks. Each of the four callbacks passes a
 * LazyInitSupplier, built with a different integer, to ParcelHelpers.of(this).runSafely, and none
 * of them reads the callback data.
 */
package app.bootstrap2

import android.os.Bundle
import app.keys2.ParcelHelpers
import app.chat3.LoadingStyle
import app.parcel.factory.AccountSelectDialog
import payments.ui.PaymentPageFragment
import app.form.PageIndex
import app.chat.thread.LazyInitSupplier
import com.appsflyer.AppsFlyerConversionListener

class AppBootstrap constructor() :
    AppsFlyerConversionListener {

        companion object {
            /**
             * Starts as null, and nothing in this class assigns it.
             */
            var instance: AppBootstrap? = null

            /**
             * The PageIndex key is the same one createPageScreen uses; actionId may be null and is
             * stored as given.
             */
            fun createPageFragment(index: PageIndex, actionId: String?): AccountSelectDialog {
                return AccountSelectDialog().apply {
                    arguments = Bundle().apply {
                        putParcelable("kz.garroro.mobile.PageFragment#PageIndex", index)
                        putString("kz.garroro.mobile.PageFragment#actionId", actionId)
                    }
                }
            }

            fun createPageScreen(index: PageIndex): PaymentPageFragment {
                return PaymentPageFragment().apply {
                    arguments = Bundle().apply {
                        putParcelable("kz.garroro.mobile.PageFragment#PageIndex", index)
                    }
                }
            }

            /**
             * Scans the entries in order and returns the first whose code equals the argument, or
             * null when none matches; a null code matches only an entry whose own code is null.
             */
            fun findEntryByCode(code: String?): LoadingStyle? {
                for (entry in LoadingStyle.entries) {
                    if (entry.code == code) {
                        return entry
                    }
                }
                return null
            }
        }

        override fun onAppOpenAttribution(data: MutableMap<String, String>?) {
            ParcelHelpers.of(this).runSafely(LazyInitSupplier(20))
        }

        override fun onAttributionFailure(p0: String?) {
            ParcelHelpers.of(this).runSafely(LazyInitSupplier(21))
        }

        override fun onConversionDataFail(p0: String?) {
            ParcelHelpers.of(this).runSafely(LazyInitSupplier(18))
        }

        override fun onConversionDataSuccess(data: MutableMap<String, Any?>?) {
            ParcelHelpers.of(this).runSafely(LazyInitSupplier(19))
        }
}
