/*
 * Hosts a Compose chat bubble inside a classic view: setData and setOnClickListener write into
 * Compose state, so each call recomposes Content with the new ad and listener. The placement in
 * type is the only value carried through instance-state save and restore, and it is wrapped around
 * the parent's own state.
 */
package kz.garroro.core.ui.design_system.core_components.ad_banner.view

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AbstractComposeView
import app.promo.ActionHandler
import app.promo.PromoPlacement
import bannerstate.AdBannerSavedState
import app.ui.dialog.UiHelpers

class DsAdBanner : AbstractComposeView {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0){
        isSaveEnabled = true
    }

    var type : MutableState<PromoPlacement> = mutableStateOf(PromoPlacement.MAIN)

    private val adData: MutableState<ActionHandler?> = mutableStateOf(null)
    private val onClickListener: MutableState<(() -> Unit)?> = mutableStateOf(null)

    @Composable
    override fun Content() {
        // Nothing is drawn until setData has been called, since adData starts as null.
        adData.value?.let { data ->
            UiHelpers.showChatBubble(
                null,
                data = data,
                onClickListener = onClickListener.value
            )
        }
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // State not produced by this view's onSaveInstanceState is passed to the parent unchanged.
        if (state !is AdBannerSavedState){
            super.onRestoreInstanceState(state)
        } else {
            super.onRestoreInstanceState(state.superState)
            // A null placement keeps the current type instead of resetting it.
            state.placement?.let { this.type.value = it }
        }
    }

    override fun onSaveInstanceState(): Parcelable {
        val superState = super.onSaveInstanceState()
        // The parent state is nested inside so the restore path can unwrap it and hand it back to
        // super.
        return AdBannerSavedState(superState).also { ss -> ss.placement = type.value }
    }

    fun setData(adBannerData: ActionHandler){
        adData.value = adBannerData
    }

    fun setOnClickListener(listener : (() -> Unit)?){
        onClickListener.value = listener
    }
}
