/*
 * ReceiptContent holding a reference, a description and a nullable integer amount. The constructor
 * takes the amount before the description.
 */
package app.state3;

public final class Receipt implements ReceiptContent {
    public final String reference;
    public final String description;
    public final Integer amount;

    public Receipt(String reference, Integer amount, String description) {
        this.reference = reference;
        this.description = description;
        this.amount = amount;
    }

}
