package app.transfer8

import kz.garroro.mobile.modules.transfers.main.model.TransferType

/**
 * How a saved transfer subscription runs, SIMPLE or INVERTED (the other side pays): the transfers'
 * TransferType, under the name the newer subscription items use. Parcelled by ordinal.
 */
typealias DisplayMode = TransferType
