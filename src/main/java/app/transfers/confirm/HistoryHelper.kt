/*
 * Gathers several helpers: a Firebase component factory that yields an AppBootstrap, tab-indicator
 * geometry, a paged history request, argument bundles for the card-scan and image-picker dialogs,
 * and date and period helpers. fetchHistory is the only networked path. It builds a JSON body,
 * resolves the history endpoint and its headers from PaymentsSdk, sends the request through
 * HttpClient2, and turns the reply into history items or a failed Result. setIndicatorBounds
 * relies on getTabBounds for both tabs, and the dialog builders write fixed string keys into the
 * fragments' arguments.
 */
package app.transfers.confirm

import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import com.google.android.material.animation.AnimationUtils as IndicatorInterpolator
import actions.model.AsyncError
import app.bootstrap2.AppBootstrap
import app.history2.HistoryItem
import app.imagepicker.ImagePickerDialogFragment
import app.json.JSObject
import app.keys2.ParcelHelpers
import app.model.notice.HalfYearFilter
import app.model.notice.MonthFilter
import app.model.notice.Period
import app.model.notice.QuarterFilter
import app.model.notice.TimedNotice
import app.model.notice.WeekFilter
import app.model.notice.YearFilter
import app.payments.request.PaymentRequestBuilder
import app.payments.request.ResponseContext
import analytics9.Params
import scanview.ScanCardOptionsDialog
import com.google.android.material.tabs.TabLayout
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import handles.FaHandle
import kz.garroro.core_domain.models.async.AsyncException
import payments.PaymentsSdk
import tabs.ContentSizedView
import com.google.android.material.internal.ViewUtils as Dimensions
import app.net.headers.HttpClient2
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar

open class HistoryHelper : ComponentFactory<Any?> {

    override fun create(container: ComponentContainer): Any? {
        // The resolved handle is not passed on to the bootstrap.
        container.get(FaHandle::class.java)
        return AppBootstrap()
    }

    /**
     * Moves the indicator between two tabs by interpolating each horizontal edge with fraction,
     * while keeping the indicator's current top and bottom. For example, a left tab spanning
     * 0..100, a right tab spanning 100..250 and fraction 0.5 give 50..175. A null tab yields an
     * empty RectF, so its edges interpolate from 0.
     */
    fun TabLayout.setIndicatorBounds(
        leftTab: View?,
        rightTab: View?,
        fraction: Float,
        indicator: Drawable,
    ) {
        val leftTabBounds = getTabBounds(this, leftTab)
        val rightTabBounds = getTabBounds(this, rightTab)
        val currentBounds = indicator.bounds
        val left = IndicatorInterpolator.lerp(leftTabBounds.left.toInt(), rightTabBounds.left.toInt(), fraction)
        val right = IndicatorInterpolator.lerp(leftTabBounds.right.toInt(), rightTabBounds.right.toInt(), fraction)
        indicator.setBounds(left, currentBounds.top, right, currentBounds.bottom)
    }

    /**
     * Any exception thrown inside, including the AsyncException cases below and failed casts, ends
     * up as Result.failure instead of propagating.
     */
    suspend fun fetchHistory(page: Int): Result<Any?> {
        return runCatching {
            // The request body asks for the given page with a fixed page size of 20; putInt takes
            // the value before the key.
            val requestBody = JSObject(null as kotlin.String?)
            requestBody.putInt(page, "page")
            requestBody.putInt(20, "count")
            val payments = PaymentsSdk.getComponent()
            val endpoint = payments.endpointsProvider.getEndpoints().findOrCreateEndpoint("Get History URL")
            // Headers come from two sources: names listed in kspHeaders are expanded by the
            // client, then the endpoint defaults are added on top. With plus the right-hand map
            // wins, so a generated {A=1} and a default {A=2} send A=2. Without kspHeaders the
            // defaults are used unchanged, possibly null.
            val map = endpoint.kspHeaders?.let { headerKeys ->
                (payments.httpClient as HttpClient2).buildHeaderMap(*headerKeys.toTypedArray())
            }
            var headers = endpoint.defaultHeaders
            if (map != null) {
                headers = headers ?: emptyMap()
                headers = map + headers
            }

            val requestBuilder = PaymentRequestBuilder().apply {
                setUrl(endpoint.absoluteUrl)
                setBody(requestBody)
            }
            (payments.httpClient as HttpClient2).executeSuspend(requestBuilder.buildRequest(headers)).let {
                ParcelHelpers.wrapClassOf(ResponseContext).onValue("payments response code: " + it.statusCode + " body: " + it.body)
                // Body keys are checked before the status code. data comes first, so a body
                // holding both data and error counts as success, and a data value that is not an
                // object becomes JSON_PARSE_ERROR.
                when {
                    it.body.has("data") -> {
                        it.body.getJSObjectOpt("data") ?: throw AsyncException(AsyncError(code = "JSON_PARSE_ERROR"))
                    }
                    it.body.has("error")  -> throw AsyncException(it.body.getObject(
                        "error", AsyncError.parser))
                    else -> {
                        // Reached only when the body has neither key. A 200 gives an empty object,
                        // and any unlisted status, such as 204 or 404, becomes UNKNOWN_ERROR.
                        when(it.statusCode) {
                            200 -> JSObject(null as kotlin.String?)
                            401 -> throw AsyncException(AsyncError(code = "AUTH_REQUIRED"))
                            408 -> throw AsyncException(AsyncError(code = "#TIMEOUT"))
                            500 -> throw AsyncException(AsyncError(code = "#NETWORK_UNAVAILABLE"))
                            else -> throw AsyncException(AsyncError(code = "UNKNOWN_ERROR"))
                        }
                    }
                }
            }.getSafeObjectArrayOpt("historyList", HistoryItem.READER)
        }
    }

    companion object {

        /**
         * Returns the area the indicator should cover for a tab. That is empty for null, and the
         * whole view when the indicator is full width or the view cannot report its content size.
         * Otherwise it is a box centred on the view and sized to its content.
         */
        fun getTabBounds(tab: TabLayout, tabView: View?): RectF {
            if (tabView == null) {
                return RectF()
            }

            if (tab.isTabIndicatorFullWidth || tabView !is ContentSizedView) {
                return RectF(
                    tabView.left.toFloat(),
                    tabView.top.toFloat(),
                    tabView.right.toFloat(),
                    tabView.bottom.toFloat(),
                )
            }

            val contentW = tabView.getContentWidth()
            val contentH = tabView.getContentHeight()
            val minWidth = Dimensions.dpToPx(tabView.context, 24).toInt()
            // Width is at least 24dp. For example, content 30px wide on a view spanning 100..300
            // at density 2 gives w=48, centerX=200 and edges 176..224; integer halving drops odd
            // pixels.
            val w = contentW.coerceAtLeast(minWidth)
            val centerX = (tabView.left + tabView.right) / 2
            val centerY = (tabView.top + tabView.bottom) / 2
            val hw = w / 2
            val hh = contentH / 2
            return RectF(
                (centerX - hw).toFloat(),
                (centerY - hh).toFloat(),
                (centerX + hw).toFloat(),
                (centerY + hh).toFloat(),
            )
        }

        fun createScanCardOptionsDialog(
            cardScanAnalytics: Params?,
            cardScanEnabled: kotlin.Boolean?,
            flowTag: kotlin.String?,
        ): ScanCardOptionsDialog {
            val scanCardOptionsDialog = ScanCardOptionsDialog()
            val bundle = Bundle()
            bundle.putParcelable("kz.garroro.mobile.ScanCardOptionsDialog#CardScanAnalytics", cardScanAnalytics)
            // Analytics and flowTag are stored even when null, while CardScanEnabled is written
            // only when known, so a missing key stays distinct from false.
            if (cardScanEnabled != null) {
                bundle.putBoolean("kz.garroro.mobile.ScanCardOptionsDialog#CardScanEnabled", cardScanEnabled)
            }
            bundle.putString("kz.garroro.mobile.core.flow#flowTag", flowTag)
            scanCardOptionsDialog.arguments = bundle
            return scanCardOptionsDialog
        }

        @JvmStatic
        fun createImagePickerDialog(
            imagesCount: Int = 1,
            pickerFileTypes: Array<kotlin.String>?,
            videoMaxDuration: Int?,
            videoMinDuration: Int?,
            isGeolocationEnabled: kotlin.Boolean = false,
            geolocationUrl: kotlin.String? = null,
        ): ImagePickerDialogFragment {
            val mainImagePickerFragment = ImagePickerDialogFragment()
            val bundle = Bundle()
            bundle.putInt("kz.garroro.mobile.choose_image.mvvm.MainImagePickerFragment#imagesCount", imagesCount)
            bundle.putStringArray("kz.garroro.mobile.choose_image.mvvm.MainImagePickerFragment#pickerFileTypes", pickerFileTypes)
            // Custom camera is always off here, and missing video durations are stored as -1
            // because an Int bundle entry cannot hold null.
            bundle.putBoolean("kz.garroro.mobile.choose_image.mvvm.MainImagePickerFragment#argCustomCamera", false)
            bundle.putInt(
                "kz.garroro.mobile.choose_image.mvvm.MainImagePickerFragment#videoMaxDuration",
                videoMaxDuration ?: -1
            )
            bundle.putInt(
                "kz.garroro.mobile.choose_image.mvvm.MainImagePickerFragment#videoMinDuration",
                videoMinDuration ?: -1
            )
            bundle.putBoolean(
                "kz.garroro.mobile.choose_image.mvvm.MainImagePickerFragment#isGeolocationEnabled",
                isGeolocationEnabled
            )
            bundle.putString(
                "kz.garroro.mobile.choose_image.mvvm.MainImagePickerFragment#geolocationUrl",
                geolocationUrl
            )
            mainImagePickerFragment.arguments = bundle
            return mainImagePickerFragment
        }

        /**
         * Rebuilds the current moment from its fields down to the second, so the result's
         * milliseconds are zero.
         */
        fun nowCalendar(): GregorianCalendar {
            val now = Calendar.getInstance()

            return GregorianCalendar(
                now.get(Calendar.YEAR),
                now.get(Calendar.MONTH),
                now.get(Calendar.DATE),
                now.get(Calendar.HOUR_OF_DAY),
                now.get(Calendar.MINUTE),
                now.get(Calendar.SECOND),
            )
        }

        /**
         * Matches filter keys exactly, case included. Null or unknown keys give null, and period
         * yields a Period whose start and end are both the current time.
         */
        fun parsePeriod(filter: kotlin.String?): TimedNotice? = when (filter) {
            "week" -> WeekFilter
            "halfYear" -> HalfYearFilter
            "period" -> Period(Date(), Date())
            "year" -> YearFilter
            "month" -> MonthFilter
            "quarter" -> QuarterFilter
            else -> null
        }

    }
}
