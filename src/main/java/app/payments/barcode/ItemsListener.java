/*
 * A callback interface with one method that receives a raw List of items.
 */
package app.payments.barcode;

import java.util.List;

public interface ItemsListener {
    void setItems(List items);
}
