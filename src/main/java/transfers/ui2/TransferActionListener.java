/*
 * Receives text messages and named items; the account row models pass analytics events to
 * showItem.
 */
package transfers.ui2;

import analytics9.NamedWithParameters;

public interface TransferActionListener {

    void showMessage(String message);

    void showItem(NamedWithParameters item);

}
