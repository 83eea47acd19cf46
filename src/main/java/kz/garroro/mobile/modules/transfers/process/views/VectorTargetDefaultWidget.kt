/*
 * Shows a placeholder target with a default label. Tapping it asks the optional switch callback to
 * pick another target account, and the form can be toggled between error and normal states.
 */
package kz.garroro.mobile.modules.transfers.process.views

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import kz.garroro.mobile.R
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.databinding.TransfersVectorDefaultAccountWidgetBinding
import kz.garroro.mobile.modules.transfers.process.views.bindings.VectorAccountAct

class VectorTargetDefaultWidget(
    context: Context,
    switchCallback: (() -> Unit)?
) : LinearLayout(context), VectorWidget.VectorValidation {

    private val binding: TransfersVectorDefaultAccountWidgetBinding =
        TransfersVectorDefaultAccountWidgetBinding.inflate(LayoutInflater.from(context), this, true).apply {
            act = object : VectorAccountAct {
                override fun onChangeAccount() {
                    switchCallback?.invoke()
                }
            }
            sourceTarget.text = context.getString(R.string.transfers_account_default_target)
        }

    /**
     * Any error marks the form with the error background. The message appears only when the
     * parameters hold a String under "target", so other errors leave a red form without text.
     */
    override fun setError(error: AsyncError) {
        binding.sourceTargetForm.setBackgroundResource(R.drawable.transfers_account_error_background)
        (error.parameters["target"] as? String)?.let {
            binding.error.visibility = View.VISIBLE
            binding.error.text = it
        }
    }

    /**
     * Undoes both the background and the message set by setError.
     */
    override fun setValid() {
        binding.sourceTargetForm.setBackgroundResource(R.color.colorForeground)
        binding.error.visibility = View.GONE
    }
}
