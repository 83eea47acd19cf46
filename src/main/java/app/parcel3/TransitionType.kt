package app.parcel3

import kz.garroro.mobile.modules.qr.model.AnimationType

/**
 * The transition a QR route plays before its screen (TransitionSpec.transitionType): the same
 * DEFAULT / CHECK_MARK values, with the same wire strings, as the QR module's AnimationType.
 */
typealias TransitionType = AnimationType
