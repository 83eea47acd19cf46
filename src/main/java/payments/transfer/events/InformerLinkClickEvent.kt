package payments.transfer.events

import app.core2.ViewFinder
import app.ui.models.InformerUiModel

/** Event for a link click in an account informer, with the informer model that was bound (OwnTransferBackdropFragment.bindInformer). */
class InformerLinkClickEvent(val informer: InformerUiModel) : ViewFinder()
