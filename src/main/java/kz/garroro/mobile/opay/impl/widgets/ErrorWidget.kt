/*
 * Shows a failure screen for an AppError. The error is mapped to optional ErrorDetails, which
 * supply the logo URL and the button text, while the title and description come from the error
 * itself. Each missing piece falls back to a string or drawable resource. The main button hands
 * the same ErrorDetails to callback.
 */
package kz.garroro.mobile.opay.impl.widgets

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import dq0.ErrorDetails
import fk.logoToUri
import io.AppError
import kz.garroro.mobile.R
import tp0.ErrorWidgetBinding
import jsonutils.tryOrNull
import androidx.core.content.ContextCompat as ContextResources

internal class ErrorWidget : LinearLayout {

    companion object {
        /**
         * Passed as the defStyleAttr, so no theme default style is applied.
         */
        private const val defaultValue = 0
    }

    private val binding = ErrorWidgetBinding.inflate(LayoutInflater.from(context), this, true)

    var callback: ((ErrorDetails?) -> Unit)? = null

    constructor(
        context: Context,
        attrs: AttributeSet?,
    ) : super(context, attrs, defaultValue)


    fun setError(asyncError: AppError) {
        // errorDetails is nullable here, and a null sends the logo and the button text to their
        // fallbacks.
        val errorDetails = tryOrNull { asyncError.toErrorDetails() }

        // A URL is converted with logoToUri and loaded by Glide with the unavailable icon as
        // placeholder; without a URL the icon is set directly.
        errorDetails?.imageUrl?.let {
            Glide.with(this)
                .load(
                    Uri.parse(
                        it.logoToUri()
                    )
                )
                .placeholder(ContextResources.getDrawable(context, R.drawable.ic_opay_service_unavailable))
                .into(binding.ivLogo)
        } ?: binding.ivLogo.setImageResource(R.drawable.ic_opay_service_unavailable)
        binding.tvTitle.text =
            asyncError.title ?: context.getString(R.string.opay_service_not_available_title)
        binding.tvDescription.text = asyncError.message
            ?: context.getString(R.string.opay_service_not_available_description)
        binding.btnMainButton.text = errorDetails?.buttonText
            ?: context.getString(R.string.opay_return_to_main)
        // callback is read at click time, so it may be assigned after setError; a click with no
        // callback set does nothing.
        binding.btnMainButton.setOnClickListener {
            callback?.invoke(errorDetails)
        }
    }
}
