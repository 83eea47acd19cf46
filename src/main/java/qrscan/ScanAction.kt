package qrscan

enum class ScanAction(val value: String) {
    ALERT("alert"),
    CUSTOM_ALERT("customAlert"),
    CLICK("click"),
    SUCCESS("success"),
}
