package app.ui.events

/**
 * The intents alipay.ui.AlipayStaticQrFragment sends to its view model
 * (app.alipay2.AlipayStaticQrViewModel.handleIntent): its lifecycle (Created, Resumed, Paused),
 * the taps on its views (DetailsClicked, ActionClicked, OpayPrompt, RetryLoad, SelectAccount) and
 * the parent's success result (DismissWithSuccess). Singletons with no data; written from that
 * one sender.
 */
sealed interface AlipayStaticQrIntent

data object Created : AlipayStaticQrIntent

data object OpayPrompt : AlipayStaticQrIntent

data object DetailsClicked : AlipayStaticQrIntent

data object ActionClicked : AlipayStaticQrIntent

data object RetryLoad : AlipayStaticQrIntent

data object SelectAccount : AlipayStaticQrIntent

data object Paused : AlipayStaticQrIntent

data object Resumed : AlipayStaticQrIntent

data object DismissWithSuccess : AlipayStaticQrIntent
