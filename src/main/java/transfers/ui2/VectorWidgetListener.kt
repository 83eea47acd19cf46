/*
 * Function object that forwards one value to one of VectorWidget's nullable callbacks, chosen by
 * callbackType, casting the value to the type that callback takes.
 */
package transfers.ui2

import android.view.View
import app.transfer.model3.SourceAccount
import app.transfer.model3.TargetAccount
import kz.garroro.mobile.transfers.process.views.VectorWidget

class VectorWidgetListener(val widget: VectorWidget, val callbackType: Int) : (Any?) -> Unit {
    override fun invoke(data: Any?) {
        widget.apply {
            // Codes 3 and 5 both reach sourceAccountDataChangedCallback; code 0 and any unknown
            // code reach accountChangedCallback.
            when (callbackType) {
                0 -> {
                    // With a null callback the safe call skips its argument, so no cast happens;
                    // otherwise a value of the wrong type throws.
                    accountChangedCallback?.invoke(data as TargetAccount)
                }
                1 -> {
                    targetAccountValidateCallback?.invoke(data as String)
                }
                2 -> {
                    sourceAccountChangedCallback?.invoke(data as SourceAccount)
                }
                3 -> {
                    sourceAccountDataChangedCallback?.invoke(data as SourceAccount)
                }
                4 -> {
                    explainButtonClickCallback?.invoke(data as View)
                }
                5 -> {
                    sourceAccountDataChangedCallback?.invoke(data as SourceAccount)
                }
                else -> {
                    accountChangedCallback?.invoke(data as TargetAccount)
                }
            }
        }
    }
}
