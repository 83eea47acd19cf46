package app.callbacks3

import android.text.Editable
import kz.garroro.mobile.view.ValueChangedEvent
import kz.garroro.mobile.view.widgets.MaskedPhoneNumberEditText

/**
 * Actions chosen by kind, run by the callers' locks and listeners.
 *
 * Kind 0 ends an edit of a phone field (target the MaskedPhoneNumberEditText, first the edited
 * Editable, second its MaskedTextWatcher), as the field's own watcher does: the text is replaced
 * by the masked rendering, the caret goes where the watcher's last edit left it, and the new value
 * is reported. No other kind has an action written yet.
 */
class MultiActionLambda<T>(
    @JvmField val kind: Int,
    @JvmField val target: T,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> {
                val field = target as MaskedPhoneNumberEditText
                val editable = first as Editable
                editable.replace(0, editable.length, field.value.toString())
                field.setSelection((second as MaskedTextWatcher).cursorPosition)
                field.valueChangeCallback?.invoke(ValueChangedEvent(field, field.textValue ?: ""))
            }
            else -> throw IllegalStateException("MultiActionLambda has no action of kind $kind")
        }
    }
}
