package kz.garroro.core_ui.common.widgets.layouts

import android.content.Context
import android.util.AttributeSet
import android.widget.CompoundButton
import androidx.appcompat.widget.SwitchCompat

/**
 * A switch whose listener fires only for user toggles, not for changes made through setCheck.
 */
class CustomSwitch(context: Context, attrs: AttributeSet) : SwitchCompat(context, attrs) {

    private var programmaticChange = false

    /** Whether the switch is being changed through setCheck (read by ui.accounts.CheckedChangeListener). */
    val isSilentChange: Boolean get() = programmaticChange

    // Меняем состояние программно
    fun setCheck(isChecked: Boolean) {
        // The flag must be raised before setChecked, because the wrapped listener runs
        // synchronously inside that call and reads it.
        programmaticChange = true
        setChecked(isChecked)
        programmaticChange = false
    }

    // Переопределяем установку listener’а
    override fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener?) {
        // Every listener is wrapped, so setting it again replaces the filter too; passing null
        // still installs a wrapper that does nothing.
        super.setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
            if (!programmaticChange) {
                // Вызываем только если изменение не программное
                listener?.onCheckedChanged(buttonView, isChecked)
            }
        })
    }
}
