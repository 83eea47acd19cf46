package app.facecheck.event

import outcome.ViewUtils

/** A checkpoint the face met; [granted] is what the step reports for it. */
class DetailsBase(val granted: Boolean) : ViewUtils
