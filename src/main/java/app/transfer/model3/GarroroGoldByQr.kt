package app.transfer.model3

/** The callers' name for [GoldByQr] (its toString names it so): one class. */
typealias GarroroGoldByQr = GoldByQr
