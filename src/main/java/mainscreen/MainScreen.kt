package mainscreen

/**
 * The Alipay+ service interface under the name the merged providers give it: ActionType's last
 * kind (29, which AppServices and PaymentServices hand to createService) is this class, whose
 * Retrofit instance their repository factories cast to RemoteApi.
 */
typealias MainScreen = api.RemoteApi
