package app.sheet

/** The flags the popups of app.dialog2 are shown under, one per popup (PrimaryDialog ... CancelDialog). */
@Suppress("EnumEntryName")
enum class Response2 {
    addresspickerPrimaryPopupFlg,
    addresspickerSecondaryPopupFlg,
    addresspickerConfirmPopupFlg,
    addresspickerCancelButtonFlg,
}
