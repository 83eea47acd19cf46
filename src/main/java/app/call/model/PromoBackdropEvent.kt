/*
 * CallEvent named PromoBackdrop whose only added state is the consent data.
 */
package app.call.model

class PromoBackdropEvent(val promoData: CallConsentData) : CallEvent("PromoBackdrop")
