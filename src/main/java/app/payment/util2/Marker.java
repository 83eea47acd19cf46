/*
 * Empty interface with no members, so implementing it only tags types.
 */
package app.payment.util2;

public interface Marker {}
