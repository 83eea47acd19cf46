package kz.garroro.mobile.transfers.transfer_backdrop.ecomm_dialog

/**
 * The outcome of the e-commerce check page under the name its web page delegate hands it on by
 * (transfers.ui.EcommWebViewDelegate passes a PayloadResult to its initResultFragment callback;
 * app.accounts.ui.CallbackDispatcher kind 25, that callback, sends it on as a FlowResult).
 */
typealias StateDialog = app.ecomm.parcel.FlowResult
