/*
 * A stateless singleton ViewFinder with no fields; every use shares one instance.
 */
package payments.transfer.events

import app.core2.ViewFinder

object TransferConfirmed : ViewFinder()
