/*
 * Compose-backed view that shows a country number element built from CountryNumberData, with its
 * enabled state and click callback set from classic view code. Each setter writes a Compose state,
 * so Content recomposes afterwards, and nothing is drawn until setData has supplied data.
 */
package kz.garroro.core.ui.design_system.core_assets.country_number.view

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AbstractComposeView
import countrynumber.CountryNumberData
import countrynumberui.CountryNumberCopy

class CountryNumber @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AbstractComposeView(context, attrs, 0) {

    internal val data = mutableStateOf<CountryNumberData?>(null)
    private val enable = mutableStateOf(true)
    internal val onClickListener = mutableStateOf<((CountryNumberData) -> Unit)?>(null)

    @Composable
    override fun Content() {
        data.value?.let {
            // The model is rebuilt so the flag from setEnable replaces whatever enabled flag the
            // stored data carried.
            CountryNumberCopy(
                null,
                model = CountryNumberData(
                    imageData = it.imageData, maskPrefix = it.maskPrefix, enable.value, it.extra
                ), onClickListener = onClickListener.value
            )
        }
    }

    fun setOnClickListener(listener: ((CountryNumberData) -> Unit)?) {
        this.onClickListener.value = listener
    }

    fun setEnable(enabled: Boolean) {
        this.enable.value = enabled
    }

    fun setData(data: CountryNumberData) {
        this.data.value = data
    }

    fun getCountryCode(): String {
        // Before setData has been called there is no prefix, so this returns an empty string.
        return data.value?.maskPrefix ?: ""
    }
}
