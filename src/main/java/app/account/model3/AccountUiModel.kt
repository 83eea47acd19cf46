/*
 * Holds one account's display state as a Parcelable value, combining account info with optional
 * offer, button, alert, onboarding and analytics pieces.
 */
package app.account.model3

import android.os.Parcelable
import alert2.AlertUiModel
import app.model17.AccountInfoUiModel
import app.offers.OfferUiModel
import kotlinx.parcelize.Parcelize

/**
 * The scenarios map is a LinkedHashMap, so key iteration follows insertion order, and every list
 * entry must itself be Parcelable.
 */
@Parcelize
data class AccountUiModel(
    val isDefault: Boolean,
    val isActive: Boolean,
    val isVisibleExp: String?,
    val info: AccountInfoUiModel,
    val offer: OfferUiModel?,
    val button: ButtonUiModel?,
    val analyticsName: String?,
    val alert: AlertUiModel?,
    val onboarding: OnboardingUiModel?,
    val scenarios: LinkedHashMap<String, List<Parcelable>>?
) : Parcelable
