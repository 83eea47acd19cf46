/*
 * Memberless interface that Receipt implements as a type tag.
 */
package app.state3;

public interface ReceiptContent {
}
