package app.analytics18

import alipay.model.AlipayCurrency
import alipay.model.AlipayExchangeRate
import exchangerate.AlipayExchangeRateResponse

/**
 * A stateless helper that its owners create with no arguments and keep one of: the Alipay+
 * repository's response mapper (app.coroutine.flow.AlipayOpayRepository.responseMapper, built by
 * app.alipay4.ServiceFactory and PaymentServiceFactory), and a shared instance of
 * app.search.ServiceContainer and app.fennodex.SmsConfirmFragment. The mapping members the
 * repository calls come with its own part.
 */
class NoopSubtitleFactory {

    /** The exchange-rate answer as the Alipay screens show it: both currencies (symbol, code) and the rate. */
    fun toAlipayExchangeRate(response: AlipayExchangeRateResponse): AlipayExchangeRate =
        AlipayExchangeRate(
            AlipayCurrency(response.fromCurrency.symbol, response.fromCurrency.code),
            AlipayCurrency(response.toCurrency.symbol, response.toCurrency.code),
            response.rate,
        )
}
