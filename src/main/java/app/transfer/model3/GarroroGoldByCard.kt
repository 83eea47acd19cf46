package app.transfer.model3

/** The callers' name for [GoldByCard] (its toString names it so): one class. */
typealias GarroroGoldByCard = GoldByCard
