/*
 * Shows a titled list of items inside the payment flow, either as a grid or as a category list.
 * When the title is not blank and the list has items, navigate builds the fragment here and hands
 * it to openPaymentFlow. Otherwise it opens PaymentMainFlow with a SwitchLambda bound to this
 * route and the analytics data. writeToParcel stores all five constructor values.
 */
package app.flow.callbacks

import analytics9.TargetAnalyticData
import android.app.Activity
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import app.base5.BaseFragment
import alipay.ui.SwitchLambda
import app.grid.GridFragment
import app.grid.GridFragmentArgs
import app.model4.EnablableItem
import app.oauth.error.TypedParcelCreator
import app.barcode.ServiceItem
import app.payment.util2.CategoryGroup
import app.payment.util2.PaymentMainFragment
import app.sheet.EventDeleter
import com.bumptech.glide.openPaymentFlow
import kz.garroro.mobile.payments.flow.PaymentMainFlow
import miniapp.core.RouteDefaults

class ItemListRoute(
    val headerTitle: String,
    val items: ArrayList<Parcelable>,
    private val miniAppName: String,
    val targetName: String,
    val useGridLayout: Boolean
) : MiniAppBase(miniAppName, targetName) {

    override fun prepareCallback(enablableItem: EnablableItem?): EnablableItem {
        return enablableItem ?: RouteDefaults.defaultTabOptions
    }

    override fun navigate(
        caller: Activity,
        z: Boolean,
        enablableItem: EnablableItem?,
        analyticData: TargetAnalyticData,
        bundle: Bundle?
    ) {
        // Both conditions must hold. A blank title or an empty list, even with the other one set,
        // takes the flow path below.
        if (!headerTitle.isBlank() && !items.isEmpty()) {
            val fragment: BaseFragment
            if (useGridLayout) {
                fragment = GridFragment()
                // The grid gets the items as they are, with an empty map as its third argument.
                fragment.withArgs(GridFragmentArgs(headerTitle, items, emptyMap()))
            } else {
                fragment = PaymentMainFragment()
                fragment.withArgs(CategoryGroup(headerTitle, items as List<ServiceItem>, emptyMap()))
            }
            val resolvedCaller = EventDeleter.resolveCaller(caller)
            if (resolvedCaller != null) {
                openPaymentFlow(resolvedCaller, fragment, analyticData, miniAppName)
            }
        } else {
            val resolvedCaller = EventDeleter.resolveCaller(caller)
            if (resolvedCaller != null) {
                // A null enablableItem falls back to the default tab options, the same as
                // prepareCallback.
                val defaultTabOptions = enablableItem ?: RouteDefaults.defaultTabOptions
                // Unlike the fragment path, this path passes z on to the flow.
                resolvedCaller.navigateToFlow(
                    PaymentMainFlow::class.java,
                    defaultTabOptions,
                    z,
                    miniAppName,
                    SwitchLambda(9, this, analyticData)::invoke
                )
            }
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(headerTitle)
        // writeTypedList writes each item's fields without its class name, so the reader has to
        // supply the element creator.
        dest.writeTypedList(items)
        dest.writeString(miniAppName)
        dest.writeString(targetName)
        // The boolean is written as an int, 1 for true and 0 for false, after the two name
        // strings.
        dest.writeInt(if (useGridLayout) 1 else 0)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<ItemListRoute> = TypedParcelCreator(23) as Parcelable.Creator<ItemListRoute>
    }
}
