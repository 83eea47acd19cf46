package app.callbacks2

import account5.Account
import account5.AccountViewType
import app.category.Fee
import app.currency3.Currency
import app.currency3.FeeDomainModel
import app.transfer.DomesticTransferData
import app.currency2.CurrencyFormatter
import ds.BackgroundTask
import java.math.BigDecimal

/**
 * Computes the fee for a domestic transfer from the matching tariff vector.
 */
class CommissionCalculator : BackgroundTask {
    
    override fun stop(): Result<Unit> = Result.success(Unit)
    override fun start(): Result<Unit> = Result.success(Unit)
    
    /**
     * Рассчитывает комиссию для перевода
     * 
     * @param amount Сумма перевода
     * @param currency Валюта перевода
     * @param fromAccount Счет списания
     * @param toAccount Счет зачисления
     * @param transferData Данные о переводе с информацией о тарифах
     * @return FeeDomainModel с рассчитанной комиссией или null, если комиссия не применима
     */
    fun calculateCommission(
        amount: BigDecimal,
        currency: Currency,
        fromAccount: Account?,
        toAccount: Account?,
        transferData: DomesticTransferData?
    ): FeeDomainModel? {
        // Комиссия рассчитывается только для неотрицательных сумм в KZT
        if (amount < BigDecimal.ZERO || currency.code != "KZT") {
            return null
        }
        
        // Проверяем, является ли счет списания собственным продуктом и переводится ли с карты на карту/золото
        val isOwnAccount = fromAccount?.viewType == AccountViewType.OWN_PRODUCT
        // The category match is exact, so any other spelling or case counts as a different
        // category.
        val isCardToCardOrGold = transferData?.category?.name == "card-to-card" 
            || transferData?.category?.name == "card-to-gold"
        
        // Получаем тариф из данных о переводе
        val vector = transferData?.vectors?.find { v -> v.source == toAccount?.type && v.target == fromAccount?.type }
        val fee = vector?.fee
        
        // The first element is passed on as feeTextResId. The second says whether fee details are
        // shown.
        val (feeTextResId, isFeeDetailsAvailable) = when {
            // Оба счета не заданы
            (toAccount == null) && (fromAccount == null) -> {
                null to null 
            }
            // Собственный продукт при переводе card-to-card или card-to-gold
            isOwnAccount && isCardToCardOrGold -> {
                2131952019 to false // fee details are not available
            }
            // В остальных случаях
            else -> {
                2131952022 to true // fee details are available
            }
        }
        
        
        // This is null only when both accounts are absent, so no fee model is built then.
        if (isFeeDetailsAvailable == null) {
            return null
        }
        
        // Обычный расчет комиссии
        return if (fee != null) {
            // The value is a percentage, so 1000 at 1.5 gives 15. A missing value gives 0.
            // Division by 100 always terminates, so it cannot throw.
            val calculatedFee = amount.multiply(fee.percent?: BigDecimal.ZERO)
                .divide(BigDecimal(100))
            // Получаем значение минимальной комиссии (min или fixed_amount)
            val feeMinimum = fee.min ?: fee.fixedAmount ?: BigDecimal.ZERO
            val feeValue = CurrencyFormatter.max(calculatedFee, feeMinimum)
            // compareTo ignores scale, so 0.00 is also treated as zero and the total stays 0 even
            // if a minimum fee applies.
            val totalAmount = if (BigDecimal.ZERO.compareTo(amount) != 0) {
                amount.add(feeValue)
            } else {
                BigDecimal.ZERO
            }
            // This shadows the tariff fee. Missing min and value are stored as zero, while
            // fixedAmount keeps its null.
            val fee = Fee(
                detailsLabel = fee.detailsLabel,
                details = fee.details,
                fixedAmount = fee.fixedAmount,
                min = fee.min ?: BigDecimal.ZERO,
                percent = fee.percent ?: BigDecimal.ZERO
            )
            FeeDomainModel(
                isTopOrientation = isFeeDetailsAvailable,
                resString = feeTextResId,
                fee = fee,
                amount = amount,
                calcFee = calculatedFee,
                feeTotal = feeValue,
                totalAmountWithFee = totalAmount,
            )
        } else {
            // Without a tariff, only the label and details flag are returned, with no amounts.
            FeeDomainModel(isFeeDetailsAvailable, feeTextResId, null)
        }
    }
}
