package kz.garroro.qr.view

import android.graphics.Bitmap
import android.view.View
import requests.failedRequest
import requests.successRequest
import actions.model.Result as AsyncResult
import actions.model.Failure
import actions.model.Success
import logging.wrapClassOf

// Turns the generated QR bitmap result into a request; failures are reported first.
internal fun QrBillDialog.mapQrResult(result: AsyncResult<Bitmap>) = when (result) {
    is Success -> successRequest(result.data)
    is Failure<*> -> {
        // The error is reported with its description as the message before the failed request is
        // built.
        wrapClassOf(this).onError(Throwable(result.error.description))
        failedRequest(result.error)
    }
}

// Shows the check mark in place of the scan mask, or the other way round.
internal fun ScanQrCameraXFragment.showCheckMark(show: Boolean?) {
    // A null value is treated the same as false, so the mask is shown.
    if (show == true) {
        binding?.checkMarkIcon?.visibility = View.VISIBLE
        binding?.maskIcon?.visibility = View.GONE
    } else {
        binding?.checkMarkIcon?.visibility = View.GONE
        binding?.maskIcon?.visibility = View.VISIBLE
    }
}
