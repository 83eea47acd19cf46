package app.parcel9

/**
 * What the phone-pattern list hands its screen's dispatcher when a pattern is tapped
 * (app.ui.listeners2.ActionClickListener kind 1): [PatternHolder] for an enabled pattern. The
 * dispatcher tells the kinds apart by their type; no member of the base is read.
 */
abstract class FieldType
