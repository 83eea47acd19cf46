package app.analytics18

/**
 * A stateless helper that its owners create with no arguments and keep one of: the Alipay+
 * repository's response mapper (app.coroutine.flow.AlipayOpayRepository.responseMapper, built by
 * app.alipay4.ServiceFactory and PaymentServiceFactory), and a shared instance of
 * app.search.ServiceContainer and app.fennodex.SmsConfirmFragment. The mapping members the
 * repository calls come with its own part.
 */
class NoopSubtitleFactory
