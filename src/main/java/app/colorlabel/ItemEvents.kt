package app.colorlabel

/** The parameter-list events under the names the list view and the field controller use. */
typealias ItemAddedEvent = ItemAdded
typealias ItemRemovedEvent = ItemRemoved
