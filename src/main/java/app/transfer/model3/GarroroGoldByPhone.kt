package app.transfer.model3

/** The callers' name for [GoldByPhone] (its toString names it so): one class. */
typealias GarroroGoldByPhone = GoldByPhone
