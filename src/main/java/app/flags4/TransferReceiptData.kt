package app.flags4

/**
 * Receipt widget data ("receipt" type) of the international transfers.
 */
abstract class TransferReceiptData : ExtraDataBase()
