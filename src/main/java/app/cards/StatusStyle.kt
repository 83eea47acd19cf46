package app.cards

/** The amount's status style under the name the receipt models and their parcel creator use (as transfer/model3 does). */
typealias StatusStyle = receipt.model.CollectionKind
