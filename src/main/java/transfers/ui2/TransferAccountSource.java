/*
 * Declares one getter returning the SourceAccount an implementer holds.
 */
package transfers.ui2;

import app.transfer.model3.SourceAccount;

public interface TransferAccountSource {

    SourceAccount getAccount();

}
