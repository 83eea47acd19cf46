package qrscan

enum class QrScanAction(val value: String) {
    ALERT("alert"),
    CUSTOM_ALERT("customAlert"),
    CLICK("click"),
    SUCCESS("success"),
}
