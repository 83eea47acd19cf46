package kz.garroro.mobile.modules.payments.process.controller

import android.content.res.Resources
import java.math.BigDecimal
import java.math.RoundingMode
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Currency
import kz.garroro.mobile.utils.formatAmount
import kz.garroro.mobile.utils.max

/**
 * Обертка вокруг [AttributePackData] и светящиеся новостью о изменении значений в нутри
 */
class AttributePackController(private val data: AttributePackData) {

    private val valueListeners = arrayListOf<(AttributePackController) -> Unit>()

    /**
     * Контроллер аттрибута для суммы к оплате
     */
    val amount = AttributeController(data.amount).apply {
        subscribe {
            this@AttributePackController.data.totalAmount = calcTotalAmount()
            fireValueChanged(this@AttributePackController)
        }
    }

    /**
     * Контроллер аттрибута для суммы долга
     */
    val debt = AttributeController(data.debt).apply {
        subscribe {
            this@AttributePackController.data.totalAmount = calcTotalAmount()
            fireValueChanged(this@AttributePackController)
        }
    }

    /**
     * Контроллер аттрибута для суммы пересчета
     */
    val recalc = data.recalc?.let {
        AttributeController(it).apply {
            subscribe {
                this@AttributePackController.data.totalAmount = calcTotalAmount()
                fireValueChanged(this@AttributePackController)
            }
        }
    }

    /**
     * Контроллер аттрибута для суммы штрафа
     */
    val penalty = data.penalty?.let {
        AttributeController(it).apply {
            subscribe {
                this@AttributePackController.data.totalAmount = calcTotalAmount()
                fireValueChanged(this@AttributePackController)
            }
        }
    }

    /**
     * Контроллер аттрибута для последнего показателя счетчика
     */
    val currentReadings = data.currentReadings?.let {
        AttributeController(it).apply {
            subscribe {
                // Readings do not touch the total directly; they set amount, whose own listener
                // then recalculates the total and notifies.
                amount.value = calcTaxedAmount()
            }
        }
    }

    /**
     * Контроллер аттрибута для предыдущего показателя счетчика
     */
    val previousReadings = data.previousReadings?.let {
        AttributeController(it).apply {
            subscribe {
                amount.value = calcTaxedAmount()
            }
        }
    }

    var totalAmount: BigDecimal
        get() = data.totalAmount
        set(value) {
            data.totalAmount = value
            fireValueChanged(this)
        }

    var selected: Boolean
        get() = data.selected
        set(value) {
            data.selected = value
            // Deselecting zeroes the total; either way listeners are notified through the
            // totalAmount setter.
            totalAmount = if (value) calcTotalAmount() else BigDecimal.ZERO
        }

    /**
     * Расчитать разницу показателей
     */
    val usage: BigDecimal
        get() {
            val currentValue = currentReadings?.value ?: BigDecimal.ZERO
            val previousValue = previousReadings?.value ?: BigDecimal.ZERO
            // Previous readings above current give zero usage, never a negative one.
            return max(currentValue - previousValue, BigDecimal.ZERO)
        }

    /**
     * Подробности расчета счетчика для каждой тарифной группы
     */
    var calculationDetails = emptyList<CalculationDetail>()
        private set

    val taxes
        get() = data.taxes

    val measure
        get() = data.measure

    val masterParameterId
        get() = data.masterParameterId

    val helperDescription
        get() = data.helperDescription

    val amountFraction
        get() = data.amountFraction

    /**
     * Использование общей задолженности
     */
    var isCommonDebt = false

    /**
     * Показатель счетчика главной услуги
     */
    var masterUsage: BigDecimal = BigDecimal.ZERO
        set(value) {
            field = value
            // Changing the master usage reprices this service through amount, which triggers the
            // total recalculation.
            amount.value = calcTaxedAmount()
        }

    /**
     * Количество проживающих в квартире
     */
    lateinit var occupants: BigDecimal

    val currentCountDate
        get() = data.currentCountDate

    val previousCountDate
        get() = data.previousCountDate

    /**
     * Сумма задолженности по услуге [debt], задолженности по пересчету [recalc] и штрафа [penalty]
     */
    private fun calcDebtTotal(): BigDecimal {
        return debt.calcValue + (recalc?.calcValue ?: BigDecimal.ZERO) + (penalty?.calcValue ?: BigDecimal.ZERO)
    }

    /**
     * Расчитать сумму к оплате с учетом общей задолженности от УК - [isCommonDebt],
     * задолженности по услуге [debt] и задолженности по пересчету [recalc]
     */
    private fun calcTotalAmount(): BigDecimal {
        // isCommonDebt is read at each calculation, so changing it alone does not refresh
        // totalAmount until some attribute changes.
        val result = if(isCommonDebt) {
            // при общей задолженности сумма не ограничивается нулём
            amount.value + calcDebtTotal()
        } else {
            // задолженность может быть отрицательная значит услуга оплачена заранее
            // нужно ограничить ноль если сумма вышла отрицательной
            max(amount.value + calcDebtTotal(), BigDecimal.ZERO)
        }
        // With no fraction digits the total is rounded up, so 10.01 becomes 11; otherwise half-up
        // to amountFraction digits.
        return result.setScale(amountFraction, if(amountFraction == 0) RoundingMode.UP else RoundingMode.HALF_UP)
    }

    /**
     * Создание описание к сумме для более детального пояснения того как была расчитана сумма - [calcTotalAmount]
     */
    fun createAmountDescription(resources: Resources): String? {
        val debt = this.debt.value
        var isIncludeDebt = this.debt.checked
        val penalty = this.penalty?.value ?: BigDecimal.ZERO
        var isIncludePenalty = this.penalty?.checked ?: false
        val recalc = this.recalc?.value ?: BigDecimal.ZERO
        var isIncludeRecalc = this.recalc?.checked ?: false
        val stringBuilder = StringBuilder()
        stringBuilder.append(resources.getString(R.string.payment_include))

        when {
            // если была включена задолженость от услуги, то нужно пояснить сколько включено суммы
            // иначе нужно пояснить, что есть переплата и сумма задолженности уходит в сумму к оплате - [amount]
            isIncludeDebt && debt > BigDecimal.ZERO -> stringBuilder.append(" ").append(resources.getString(R.string.payment_debt)).append(" ").append(debt.formatAmount(Currency.KZT))
            // For an overpayment the shown figure is the absolute value of debt plus penalty, so a
            // penalty reduces the overpayment shown.
            isIncludeDebt && debt < BigDecimal.ZERO -> stringBuilder.append(" ").append(resources.getString(R.string.payment_include_overpay)).append(" ").append((debt + penalty).abs().formatAmount(Currency.KZT))
            else -> isIncludeDebt = false
        }

        if (isIncludePenalty && penalty > BigDecimal.ZERO) {
            when {
                // A penalty with negative debt adds no text, yet isIncludePenalty stays true and
                // affects the recalc separator and the null result.
                debt > BigDecimal.ZERO -> stringBuilder.append(resources.getString(R.string.payment_penalty, penalty.formatAmount(Currency.KZT)).let { penaltyString -> if(isIncludeDebt) ", $penaltyString" else " $penaltyString" })
                debt == BigDecimal.ZERO -> stringBuilder.append(resources.getString(R.string.payment_penalty_without_debt_penalty, penalty.formatAmount(Currency.KZT)).let { penaltyString -> " $penaltyString" })
            }
        } else {
            isIncludePenalty = false
        }

        // A recalc of either sign is shown, unlike debt and penalty.
        if (isIncludeRecalc && recalc != BigDecimal.ZERO) {
            stringBuilder.append(
                resources.getString(R.string.payment_reassessment).let { reassessment ->
                    val string = if(isIncludeDebt || isIncludePenalty) ", $reassessment" else " $reassessment"
                    "$string ${recalc.formatAmount(Currency.KZT)}"
                }
            )
        } else {
            isIncludeRecalc = false
        }

        // Null means nothing beyond the base amount was included, so no description is shown.
        return if (isIncludeDebt || isIncludePenalty || isIncludeRecalc) stringBuilder.toString() else null
    }

    /**
     * Расчитать сумму к оплате на основании показателей [currentReadings] и [previousReadings]
     * а также на основании тарифов [taxes]
     */
    fun calcTaxedAmount(): BigDecimal {
        var amount = BigDecimal.ZERO

        val detail = calcTaxedDetail()
        detail.forEach { amount += it.amount }
        // Stored as a side effect so the last calculation's per-group breakdown stays readable
        // after the amount is set.
        calculationDetails = detail

        // Same rounding as the total, then trailing zeros are stripped, so a whole result may
        // carry a negative scale, for example 100 becomes 1E+2.
        return amount.setScale(amountFraction, if(amountFraction == 0) RoundingMode.UP else RoundingMode.HALF_UP).stripTrailingZeros()
    }

    /**
     * Расчитать сумму к оплате на основании показателей [currentReadings] и [previousReadings]
     * а также на основании тарифов [taxes]. Возращает детальные расчеты по каждому тарифу с
     * учетом дополнительных параметров по типу [masterUsage] и [occupants]
     */
    private fun calcTaxedDetail(): List<CalculationDetail> {
        var minus = BigDecimal.ZERO
        val detail = arrayListOf<CalculationDetail>()

        // Tariff groups are walked from last to first, so the last group's band, above its
        // occupant-scaled minimum, is filled first and each earlier group gets only what is left
        // after minus. Example: usage 150, occupants 1, masterUsage 0, mins 0 and 100: the last
        // group takes 50, the first takes 100.
        for (i in taxes.indices.reversed()) {
            val tax = taxes[i]
            // tax.min is per occupant, so occupants must be set before any calculation or the
            // lateinit read throws; a null min counts as zero.
            val minimum = (tax.min ?: BigDecimal.ZERO) * occupants

            // убираем главную услугу из расчета
            val minMaster = max(minimum - masterUsage, BigDecimal.ZERO)
            // определяем кол-во потребления в текущей тарифной группе
            val rate = max(usage - minus - minMaster, BigDecimal.ZERO)

            minus += rate
            val amount = rate * tax.value
            detail.add(CalculationDetail(rate, taxValue = tax.value, tax = tax, amount = amount))
        }

        // Details were built last group first; reversing restores the order of taxes for display.
        detail.reverse()

        return detail
    }

    fun subscribe(listener: (AttributePackController) -> Unit) = valueListeners.add(listener)

    fun unsubscribe(listener: (AttributePackController) -> Unit) = valueListeners.remove(listener)

    /**
     * Listeners run in subscription order on the calling thread; removing one from inside a
     * callback would break the iteration.
     */
    private fun fireValueChanged(value: AttributePackController) = valueListeners.forEach { it(value) }
}
