package kz.garroro.mobile.core_common.utils.nfc.exception

/** Malformed BER-TLV card data (the NFC reader's parse failure, thrown by app.util.compose.readTlv). */
class TlvException(message: String) : RuntimeException(message)
