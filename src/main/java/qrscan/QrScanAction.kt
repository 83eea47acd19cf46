package qrscan

enum class QrScanAction(val value: String) {
    ALERT("alert"),
    CUSTOM_ALERT("customAlert"),
    // CLICK and SUCCESS are named by BarcodeScanController; their values are chosen, not given: the "action" values the
    // older payments layer sends for a QR/barcode scan (ScanFieldWidgetFactory: "click", "success").
    CLICK("click"),
    SUCCESS("success"),
}
