/*
 * Declares one getter returning the TargetAccount an implementer holds.
 */
package transfers.ui2;

import app.transfer.model3.TargetAccount;

public interface ReceiptAccountSource {

    TargetAccount getAccount();
}
