package callbacks

import app.ui.dialog.ViewUtils
import kz.garroro.core.ui.design_system.core_components.input.input_sum.DsNumericInput
import java.math.BigDecimal
import kotlin.jvm.internal.Ref

/**
 * The DS numeric input's posted accessibility updates (DsNumericInput posts them through
 * ViewUtils.runWithView): the content description is the shown amount followed by the suffix, as
 * the input's other posted update does (SwitchedTask kind 11: "$text$suffix").
 * - 19: after the suffix is set; [arg] is the setter's holder of the new suffix (already spaced).
 * - 20: after the field value is set; [arg] is the value given to setFieldValue (null reads as 0,
 *   as formatNumber shows it).
 */
class InputCallback(
    private val kind: Int,
    private val input: DsNumericInput,
    private val arg: Any?,
) : () -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            19 -> {
                val suffix = (arg as Ref.ObjectRef<String>).element
                ViewUtils.applyContentDescription(input, "${input.text}${suffix.trim()}")
            }
            20 -> {
                val value = arg as BigDecimal?
                ViewUtils.applyContentDescription(input, "${input.formatNumber(value)}${input.suffix.trim()}")
            }
            else -> throw IllegalStateException("InputCallback kind $kind")
        }
    }
}
