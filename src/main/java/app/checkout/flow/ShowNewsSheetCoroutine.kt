/*
 * Shows the news bottom sheet from the transfer data once per title, saving the title under a
 * fixed key in the repository's string store and comparing against it.
 */
package app.checkout.flow

import app.events.BottomSheetDataAction

internal suspend fun showNewsSheetCoroutine(viewModel: FennoDexViewModel) {
    val transferData = viewModel.getTransferData()
    val bottomSheetData = transferData?.bottomSheetData
    if (bottomSheetData != null) {
        val checkIsShow = viewModel.dynamicBottomSheetUseCase
        val title = bottomSheetData.title
        val firma = checkIsShow.repository.hashSet
        val savedID = firma.string("ShowDomesticTransfersNewsID")
        // Remember the news id first so the same sheet is shown only once
        if (title != null && !title.isBlank() && title != savedID) {
            firma.putString2("ShowDomesticTransfersNewsID", title)
        }
        // This compares against savedID, which was read before the write, so the sheet is still
        // emitted after the new title is saved.
        if (title != null && !title.isBlank() && title != savedID) {
            viewModel.emitterEvents.emit(BottomSheetDataAction(bottomSheetData))
        }
    }
}
