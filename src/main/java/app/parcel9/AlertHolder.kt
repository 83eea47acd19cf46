package app.parcel9

import app.model16.MileVelModel

/**
 * What the phone-pattern list hands its screen's dispatcher for a disabled pattern
 * (app.ui.listeners2.ActionClickListener kind 1): the pattern's alert, shown instead of the pattern.
 */
class AlertHolder(val alert: MileVelModel?) : FieldType()
