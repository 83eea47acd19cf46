package app.localization

/** A server text in the app's two languages: [LocalizedString], under the name the payment models import. */
typealias LocalizedText = LocalizedString
