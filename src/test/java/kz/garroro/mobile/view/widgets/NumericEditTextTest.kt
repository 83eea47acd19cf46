package kz.garroro.mobile.view.widgets

import java.math.BigDecimal
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The transfer amount field's input rule: digits grouped by spaces, one decimal comma ("." counts),
 * at most the allowed fraction digits, and the value reported to the screen.
 */
@RunWith(RobolectricTestRunner::class)
class NumericEditTextTest {
    private val field = NumericEditText(RuntimeEnvironment.getApplication())

    @Test
    fun typedAmountIsGroupedCutToTwoDecimalsAndReported() {
        var reported: BigDecimal? = null
        field.onValueChanged { reported = it.value }
        field.setText("001234567.891")
        assertEquals("1 234 567,89", field.text.toString())
        assertEquals(0, BigDecimal("1234567.89").compareTo(reported))
    }

    @Test
    fun wholeNumberFieldDropsTheFraction() {
        field.setDecimalSymbolsCount(0)
        field.setText("25,5")
        assertEquals("25", field.text.toString())
        assertEquals(0, BigDecimal("25").compareTo(field.fieldValue))
    }
}
