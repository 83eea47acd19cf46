/*
 * Builds one inflated row per item of a ticket part and appends each row to this LinearLayout. For
 * each item, setData inflates the row without attaching it and looks up every required child in a
 * fixed order. It then fills the route, times, dates, transfer and flight-time texts and loads up
 * to three icons through loadIcon. Finally it installs a click listener carrying the item and the
 * part, applies the part's border colours and adds the row. The actions field is only stored here.
 */
package app.product.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.actions.ActionHandler
import app.bindings.ItemBinding
import app.callbacks.SwitchClickListener
import app.core2.ViewFinder
import app.model.PartTicket
import app.model19.Direction
import app.scenario3.IconBinder
import app.ui.messages.MessageUiUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

/**
 * Only a three-argument constructor exists, so the view cannot be created from XML through the
 * two-argument constructor that LayoutInflater uses.
 */
class ItemListView(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int
) : LinearLayout(context, attrs, defStyle) {

    @JvmField
    var actions: ActionHandler? = null

    fun setActions(actions: ActionHandler) {
        this.actions = actions
    }

    /**
     * Existing children are never removed, so a second call appends another full set of rows after
     * the first. An empty item list adds nothing.
     */
    fun setData(data: PartTicket) {
        for (item in data.items) {
            // attachToRoot is false so the row can be checked and filled before addView places it.
            val view = LayoutInflater.from(context)
                .inflate(2131558866, this, false)

            // id of the first child view that could not be found
            var missingId = 2131362872
            // Each step sets missingId just before its lookup, so when the chain stops, missingId
            // is the first absent child and the throw below names it. The FrameLayout and one
            // TextView are checked only for presence, but that still makes them required.
            val icon0 = ViewFinder.findChildViewById<AppCompatImageView>(view, 2131362872)
            if (icon0 != null) {
                missingId = 2131362873
                val icon1 = ViewFinder.findChildViewById<AppCompatImageView>(view, 2131362873)
                if (icon1 != null) {
                    missingId = 2131362874
                    val icon2 = ViewFinder.findChildViewById<AppCompatImageView>(view, 2131362874)
                    if (icon2 != null) {
                        missingId = 2131362894
                        if (ViewFinder.findChildViewById<FrameLayout>(view, 2131362894) != null) {
                            // The root is cast only after the first four lookups succeed. A root
                            // that is not a ConstraintLayout therefore fails with a
                            // ClassCastException rather than the missing-view message.
                            val layout = view as ConstraintLayout
                            missingId = 2131364066
                            val arrivalDateView = ViewFinder.findChildViewById<TextView>(view, 2131364066)
                            if (arrivalDateView != null) {
                                missingId = 2131364067
                                val arrivalTimeView = ViewFinder.findChildViewById<TextView>(view, 2131364067)
                                if (arrivalTimeView != null) {
                                    missingId = 2131364077
                                    if (ViewFinder.findChildViewById<TextView>(view, 2131364077) != null) {
                                        missingId = 2131364080
                                        val departureDateView = ViewFinder.findChildViewById<TextView>(view, 2131364080)
                                        if (departureDateView != null) {
                                            missingId = 2131364081
                                            val departureTimeView = ViewFinder.findChildViewById<TextView>(view, 2131364081)
                                            if (departureTimeView != null) {
                                                missingId = 2131364093
                                                val flyTimeView = ViewFinder.findChildViewById<TextView>(view, 2131364093)
                                                if (flyTimeView != null) {
                                                    missingId = 2131364131
                                                    val routeView = ViewFinder.findChildViewById<TextView>(view, 2131364131)
                                                    if (routeView != null) {
                                                        missingId = 2131364133
                                                        val transferView = ViewFinder.findChildViewById<TextView>(view, 2131364133)
                                                        if (transferView != null) {
                                                            ItemBinding(
                                                                layout,
                                                                icon0,
                                                                icon1,
                                                                icon2,
                                                                arrivalDateView,
                                                                arrivalTimeView,
                                                                departureDateView,
                                                                departureTimeView,
                                                                flyTimeView,
                                                                routeView,
                                                                transferView
                                                            )

                                                            val depInfo: Direction = item.departure
                                                            val arrivalInfo: Direction = item.arrival

                                                            // The route is the departure city, a spaced hyphen,
                                                            // then the arrival city: cities A and B give "A -
                                                            // B".
                                                            routeView.text = "${depInfo.city} - ${arrivalInfo.city}"
                                                            departureTimeView.text = depInfo.time
                                                            arrivalTimeView.text = arrivalInfo.time

                                                            transferView.text = item.transfer
                                                            flyTimeView.text = item.flyTime

                                                            departureDateView.text = depInfo.date
                                                            arrivalDateView.text = arrivalInfo.date

                                                            val urls = item.iconUrls

                                                            // Only the first three URLs are used; any further
                                                            // ones are ignored. An icon is made visible only
                                                            // when its URL exists and is never hidden here. With
                                                            // two URLs, icon0 and icon1 load and show, while
                                                            // icon2 keeps the visibility the row layout gives
                                                            // it.
                                                            urls.getOrNull(0)?.let { url ->
                                                                loadIcon(icon0, url)
                                                                icon0.visibility = View.VISIBLE
                                                            }
                                                            urls.getOrNull(1)?.let { url ->
                                                                loadIcon(icon1, url)
                                                                icon1.visibility = View.VISIBLE
                                                            }
                                                            urls.getOrNull(2)?.let { url ->
                                                                loadIcon(icon2, url)
                                                                icon2.visibility = View.VISIBLE
                                                            }

                                                            // The listener receives this view, the single item
                                                            // and the whole part, so its handler has both the
                                                            // clicked row's item and its ticket.
                                                            layout.setOnClickListener(
                                                                SwitchClickListener(1, this, item, data)
                                                            )

                                                            val style = data.style
                                                            // A part without style still calls the background
                                                            // helper, passing empty strings for both colours.
                                                            val startColor = style?.bgColor ?: ""
                                                            val endColor = style?.borderColor ?: ""

                                                            MessageUiUtils.applyBorderedBackground(
                                                                layout,
                                                                startColor,
                                                                endColor
                                                            )
                                                            // continue skips the throw below, so the throw runs
                                                            // only when some lookup in the chain returned null.
                                                            addView(layout)
                                                            continue
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // getResourceName turns missingId into the resource's full name for the message.
            throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(missingId)
            )
        }
    }

    companion object {
        /**
         * The URL first goes through IconBinder.resolveUrl. Glide shows the placeholder drawable
         * until the image loads into the view.
         */
        @JvmStatic
        fun loadIcon(
            view: AppCompatImageView,
            url: String
        ) {
            val assetUrl = IconBinder.resolveUrl(url)
            Glide.with(view.context)
                .load(assetUrl)
                .apply(RequestOptions.placeholderOf(2131231425))
                .into(view)
        }
    }
}
