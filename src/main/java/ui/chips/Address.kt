package ui.chips

/**
 * How a chips group message is aligned ([ChipsGroupMessageUiModel.align]); parcels carry it by name.
 */
enum class Address
