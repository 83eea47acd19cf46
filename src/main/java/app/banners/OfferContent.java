/*
 * Empty marker interface; AbstractOffer.getContent returns values of this type.
 */
package app.banners;

public interface OfferContent {
}
