package app.checkout.ui;

import components.ComponentConfig;
import components.GetAlipayOPayResultUseCase;

import inputsum.InputSum2Model;

import java.math.BigDecimal;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import androidx.compose.ui.Modifier;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import widgets.ContextUtils;

/**
 * This is a composable lambda that re-renders the totals with the captured values. Note that the
 * constructor stores its arguments in a different order from the field names: the BigDecimal goes
 * to $amount, the InputSum2Model to $rate and the Modifier to $totalAmount.
 */
public final class TotalsCalculator implements Function2 {
    public final BigDecimal $amount;
    public final ComponentConfig $config;
    public final GetAlipayOPayResultUseCase $feeCalculator;
    public final Function0 $onProceed;
    public final Function1 $onRateUpdate;
    public final Function1 $onValidationErrorChange;
    public final InputSum2Model $rate;
    public final Modifier $totalAmount;

    /**
     * The changed argument is accepted but not stored; invoke always passes updateChangedFlags(1)
     * instead.
     */
    public TotalsCalculator(BigDecimal bigDecimal, InputSum2Model inputSum2Model, Modifier modifier2, ComponentConfig componentConfig, GetAlipayOPayResultUseCase getAlipayOPayResultUseCase, Function1 function1, Function1 function12, Function0 function0, int changed) {
        this.$amount = bigDecimal;
        this.$rate = inputSum2Model;
        this.$totalAmount = modifier2;
        this.$config = componentConfig;
        this.$feeCalculator = getAlipayOPayResultUseCase;
        this.$onRateUpdate = function1;
        this.$onValidationErrorChange = function12;
        this.$onProceed = function0;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument is the Composer; the second, the changed mask, is ignored.
        Composer composer = (Composer) obj;
        ContextUtils.renderTotals(this.$amount, this.$rate, this.$totalAmount, this.$config, this.$feeCalculator, this.$onRateUpdate, this.$onValidationErrorChange, this.$onProceed, composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
