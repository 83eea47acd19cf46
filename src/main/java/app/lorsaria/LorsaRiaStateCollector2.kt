/*
 * Turns each State from the view model into changes on the fragment's views. Every branch works
 * through fragment.binding?.apply, so a state that arrives with no view does nothing. Empty and
 * error states enable pull-to-refresh and show the unavailable panel, and the loading type shows
 * skeleton rows. A value fills the adapter and stores parkingCode and parkingZone on the fragment
 * for the next location request. Error actions call back into the fragment's loadParkingData or
 * its flow.
 */
package app.lorsaria

import app.alert.AlertBuilder
import alerts.applyError as showError
import android.view.View
import model.mode.ButtonStyle
import app.ui.dialog.ViewUtils.showDialog
import app.analytics.payments.PaymentsEvent as GeoParkingsEvent
import kz.garroro.core_domain.models.async.AsyncException
import kz.garroro.mobile.payments.R
import app.barcode.ParkingNearbyParent
import app.geo.model.GeoItem as GeoParkingData
import app.barcode.PaymentCard
import app.ui.compose4.AvatarType
import app.ui.compose4.GridCellSet
import app.ui.compose4.RepeatedTitlePlaceholder
import app.payment.model.EmptyState
import app.payment.model.State
import app.payment.model.ThrowableResult
import app.payment.model.TypeResult
import app.payment.model.ValueState
import app.unavailable.UnavailableButton
import app.unavailable.UnavailableUiModel
import extensions.hide
import extensions.show

internal class LorsaRiaStateCollector2(private val fragment: LorsaRiaFragment2) {
    suspend fun emit(state: State) {
        when (state) {
            is EmptyState -> {
                // No results: the empty-list message replaces the skeleton, and pull-to-refresh
                // stays enabled so the user can try again.
                this.fragment.binding?.apply {
                    this.pullRefresh.isEnabled = true
                    this.pullRefresh.isRefreshing = false
                    this.skeletonList.hide()
                    this.unavailable.show()
                    this.unavailable.setUnavailableData(
                        UnavailableUiModel(
                            title = fragment.getString(R.string.no_list_of_active_geoparkings),
                            imageRes = R.drawable.ic_unavailable_parking_pink
                        )
                    )
                    
                }
                
            }
            is TypeResult -> {
                // Both handled ordinals disable pull-to-refresh and hide the unavailable panel.
                // Any other ordinal changes no view.
                val step = state.type
                this.fragment.binding?.apply {
                    // step ordinal 1 shows the loading skeleton, ordinal 3 hides it
                    when (step.ordinal) {
                        1 -> {
                            this.pullRefresh.isEnabled = false
                            this.pullRefresh.isRefreshing = false
                            this.unavailable.hide()
                            this.skeletonList.show()
                            this.skeletonList.setData(listOf(
                                RepeatedTitlePlaceholder(1), GridCellSet(AvatarType.AVATAR, 20)
                            ))
                            
                        }
                        3 -> {
                            this.skeletonList.hide()
                            this.pullRefresh.isEnabled = false
                            this.pullRefresh.isRefreshing = false
                            this.unavailable.hide()
                            
                        }
                    }
                    
                }
                
            }
            is ThrowableResult -> {
                val throwable = state.throwable
                this.fragment.binding?.apply {
                    this.pullRefresh.isEnabled = true
                    this.pullRefresh.isRefreshing = false
                    this.rvItems.hide()
                    this.skeletonList.hide()
                    this.unavailable.show()
                    // The title falls back from the AsyncException's error title to the generic
                    // resource string, and then to an empty string when the fragment has no
                    // context. For a plain IOException, for example, the panel shows the generic
                    // text with no description, and no alert follows.
                    val title = (throwable as? AsyncException)?.error?.title ?: (this@LorsaRiaStateCollector2.fragment.context?.getString(R.string.error_something_went_wrong) ?: "")
                    val description = (throwable as? AsyncException)?.error?.description
                    // This default button retries through loadParkingData. The AsyncException
                    // checks below may replace this whole panel model.
                    val unavailableButton = UnavailableButton(this@LorsaRiaStateCollector2.fragment.resources.getString(R.string.action_repeat), ButtonStyle.OUTLINE, btnClickAction = {
                        this@LorsaRiaStateCollector2.fragment.loadParkingData(false)
                        
                    })
                    this.unavailable.setUnavailableData(UnavailableUiModel(title = title, imageRes = R.drawable.ic_unavailable_error_pink, description = description, button = unavailableButton))
                    // The first matching case wins: system unavailable, then update required, then
                    // the AUTH_REQUIRED code, then all others. The first and third replace the
                    // retry button with one that opens the site. Update required keeps the retry
                    // panel and hands the title and description to the flow.
                    if (throwable is AsyncException) {
                        val error = throwable.error
                        val errorTitle = error.title
                        if (error.isSystemUnavailable()) {
                            this@LorsaRiaStateCollector2.fragment.binding?.unavailable?.setUnavailableData(UnavailableUiModel(title = errorTitle ?: "", imageRes = R.drawable.ic_unavailable_error_pink, description = error.description, button = UnavailableButton(this@LorsaRiaStateCollector2.fragment.resources.getString(R.string.payments_services_go_to_site), ButtonStyle.OUTLINE, btnClickAction = {
                                this@LorsaRiaStateCollector2.fragment.flow?.openSite()
                                
                            })))
                            
                        } else if (error.isUpdateRequired()) {
                            this@LorsaRiaStateCollector2.fragment.flow?.onUpdateRequired(errorTitle, error.description)
                        } else if (error.code == "AUTH_REQUIRED") {
                            this@LorsaRiaStateCollector2.fragment.binding?.unavailable?.setUnavailableData(UnavailableUiModel(title = errorTitle ?: "", imageRes = R.drawable.ic_unavailable_error_pink, description = error.description, button = UnavailableButton(this@LorsaRiaStateCollector2.fragment.resources.getString(R.string.payments_services_go_to_site), ButtonStyle.OUTLINE, btnClickAction = {
                                this@LorsaRiaStateCollector2.fragment.flow?.openSite()
                                
                            })))
                            
                        } else {
                            // Any other AsyncException also shows an error alert. The tag passed
                            // to build must match the one registered with setAlertResultListener
                            // in LorsaRiaFragment2.onCreateView.
                            val dialog = AlertBuilder().apply {
                                // applyError fills the builder from the error using the fragment's
                                // context. requireContext throws if the fragment is detached at
                                // this point.
                                showError(error, this@LorsaRiaStateCollector2.fragment.requireContext(), true)
                            }.build("kz.garroro.mobile.payments.main.view.subscriptions.geo.lorsaria.LorsaRiaRedesignFragment#ErrorAlert")
                            showDialog(dialog, this@LorsaRiaStateCollector2.fragment.childFragmentManager)
                        }
                    }
                    
                }
                
            }
            is ValueState -> {
                // The value is taken as a pair of a show-title flag and the parking data. A null
                // value changes nothing, and a non-null value that is not a Pair throws
                // ClassCastException.
                val value = state.value as Pair<Boolean, ParkingNearbyParent>?
                if (value != null) {
                    this.fragment.binding?.apply {
                        this.pullRefresh.isEnabled = true
                        this.pullRefresh.isRefreshing = false
                        this.skeletonList.hide()
                        this.unavailable.hide()
                        this.rvItems.show()
                        val first = value.first
                        val second = value.second
                        val parkingNearbyParent = second
                        val title = parkingNearbyParent.sectionTitle
                        this.titleView.setTitleText(title)
                        // The first element drives both the section title's visibility here and
                        // the analytics event logged at the end.
                        this.titleView.visibility = if (first) View.VISIBLE else View.GONE
                        
                        // Each card becomes a GeoParkingData whose position is its list index, so
                        // three cards get positions 0, 1 and 2. The fragment's click handler later
                        // reads launchUrl from these items.
                        this@LorsaRiaStateCollector2.fragment.adapter.submitList((parkingNearbyParent.parkingNearby as List<PaymentCard>).mapIndexed { index, card -> 
                            val title2 = card.title
                            val subtitle = card.subtitle
                            val iconUrl = card.iconUrl
                            val launchUrl = card.launchUrl
                            val viewType = card.title
                            val analyticsData = card.analyticsData
                            
                            GeoParkingData(position = index, title = title2, description = subtitle, iconUrl = iconUrl, launchUrl = launchUrl, uniqueId = viewType, analyticsData = analyticsData as Map<String, String>)
                            
                        })
                        // Stored for the next loadParkingData call, which passes them into
                        // GeolocationParams, so a first load runs with both null.
                        this@LorsaRiaStateCollector2.fragment.parkingCode = parkingNearbyParent.geoLocationAlertTitle
                        this@LorsaRiaStateCollector2.fragment.parkingZone = parkingNearbyParent.geoLocationAlertDescription
                        // The nav bar keeps its service-name title when the data has no title.
                        parkingNearbyParent.title?.let {
                            this.navBar.title = it
                            
                        }
                        
                        // Logged once per non-null value, after the list is submitted, with the
                        // same flag that controls the title.
                        this@LorsaRiaStateCollector2.fragment.flow?.logger?.logEvent(GeoParkingsEvent(first))
                    }
                    
                }
                
            }
        }
        
    }
    
    
}
