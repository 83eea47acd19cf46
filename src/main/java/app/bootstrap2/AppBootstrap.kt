package app.bootstrap2

import android.graphics.Typeface
import android.hardware.camera2.CaptureResult
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.camera.core.ImageCaptureException
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import app.keys2.ParcelHelpers
import app.insets.CallEventBase
import app.insets.ViewPadding
import app.chat3.LoadingStyle
import app.parcel.factory.AccountSelectDialog
import payments.ui.PaymentPageFragment
import app.form.PageIndex
import app.provider.InstanceProvider
import app.chat.thread.LazyInitSupplier
import app.timeline.CaptureTags
import app.timeline.ChatMuteContinuation
import app.timeline.ExposureState
import androidx.compose.ui.focus.FocusState
import app.timeline.PasswordInputState
import app.typeface.AccountViewModel
import app.typeface.CallAction
import app.typeface.ClickListener2
import app.typeface.PaymentType
import com.appsflyer.AppsFlyerConversionListener
import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar
import com.google.firebase.perf.config.RemoteConfigManager
import java.io.File
import view.WindowInsetsCompat

class AppBootstrap constructor() :
    ChatMuteContinuation,
    AccountViewModel,
    InstanceProvider,
    CallEventBase,
    ComponentFactory<Any>,
    AppsFlyerConversionListener {

        companion object {
            var instance: AppBootstrap? = null

            @Throws(ImageCaptureException::class)
            fun moveFileOverwrite(src: File, target: File): Uri {
                // The target is deleted first so the rename can replace it. If the rename then
                // fails, the old target is already gone.
                if (target.exists()) {
                    target.delete()
                }

                // renameTo returns false on failure rather than throwing, so the result is checked
                // and turned into an ImageCaptureException.
                if (!src.renameTo(target)) {
                    throw ImageCaptureException("Failed to overwrite the file: ${target.absolutePath}", null)
                }

                return Uri.fromFile(target)
            }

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

            fun createTypeface(family: String?, style: CallAction, weight: Int): Typeface {
                // Typeface.DEFAULT is returned only when the weight check fails for 0, the style
                // is NORMAL and no family is given. Any other combination builds a typeface, with
                // italic taken from the check against 1.
                if (!ClickListener2.matches(weight, 0) || style != CallAction.NORMAL || !family.isNullOrEmpty()) {
                    // A null family uses the default typeface as its base, while an empty string
                    // is passed to Typeface.create as a family name.
                    return Typeface.create(if (family == null) Typeface.DEFAULT else Typeface.create(family, Typeface.NORMAL), style.weight, ClickListener2.matches(weight, 1))
                } else {
                    return Typeface.DEFAULT
                }
            }

            fun findEntryByCode(code: String?): LoadingStyle? {
                // This is a linear scan returning the first entry whose code matches. A null code
                // matches only an entry whose code is null.
                for (entry in LoadingStyle.entries) {
                    if (entry.code == code) {
                        return entry
                    }
                }
                return null
            }
        }

        override fun getTags(): CaptureTags {
            return CaptureTags.EMPTY
        }

        override fun createNamed(
            family: PaymentType,
            style: CallAction,
            weight: Int
        ): Typeface {
            return createTypeface(family.familyName, style, weight)
        }

        override fun create(container: ComponentContainer): Any {
            return AnalyticsConnectorRegistrar.`_lambda$getComponents$0`(container)
        }

        override fun getTimestamp(): Long {
            return -1L
        }

        override fun createDefault(style: CallAction, weight: Int): Typeface {
            return createTypeface(null, style, weight)
        }

        override fun get(): Any {
            val configManager = RemoteConfigManager.getInstance()
            ParcelHelpers.checkNotNull(configManager)
            return configManager
        }

        override fun getPasswordInputState(): PasswordInputState {
            return PasswordInputState.UNKNOWN
        }

        override fun getModeValue(): Int {
            return 1
        }

        override fun getFocusState(): FocusState {
            return FocusState.UNKNOWN
        }

        override fun getCaptureResult(): CaptureResult? {
            return null
        }

        override fun getExposureState(): ExposureState {
            return ExposureState.UNKNOWN
        }

        /**
         * Each attribution and conversion callback submits a LazyInitSupplier with its own number:
         * 20, 21, 18 or 19.
         */
        override fun onAppOpenAttribution(data: MutableMap<String, String>?) {
            ParcelHelpers.of(this).runSafely(LazyInitSupplier(20))
        }

        override fun onApplyWindowInsets(
            v: View,
            insets: WindowInsetsCompat,
            initialState: ViewPadding
        ): WindowInsetsCompat {
            val bottom = initialState.bottom;
            val bottomInset = insets.bottomInset();
            // The bottom inset is added to the saved padding, so the value stored in initialState
            // grows with each call.
            initialState.bottom = bottomInset + bottom;
            // Any direction other than RTL is treated as left-to-right.
            val l2r: Boolean = v.layoutDirection != View.LAYOUT_DIRECTION_RTL

            // Start and end follow the layout direction. In RTL the right inset goes to start and
            // the left inset goes to end.
            if (l2r) {
                initialState.start += insets.leftInset();
                initialState.end += insets.rightInset();
            } else {
                initialState.start += insets.rightInset();
                initialState.end += insets.leftInset();
            }

            // Relative padding is used so that start and end map correctly in both directions.
            v.setPaddingRelative(
                (initialState.start),
                (initialState.top),
                (initialState.end),
                (initialState.bottom)
            );
            // The insets are returned unchanged, so child views still receive them.
            return insets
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
