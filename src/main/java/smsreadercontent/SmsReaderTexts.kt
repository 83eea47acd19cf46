package smsreadercontent

/** The texts of the SMS reader dialog: title, subtitle, the input's hint and the footer. */
class SmsReaderTexts(
    val title: String?,
    val subtitle: String?,
    val hint: String?,
    val footer: String?,
)
