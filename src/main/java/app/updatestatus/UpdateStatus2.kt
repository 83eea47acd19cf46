package app.updatestatus

import kz.garroro.mobile.core.update.model.UpdateStep

/**
 * Where the user stands with an offered update (OFFERED, ACCEPTED, UPDATED, with the stored
 * [UpdateStep.value]): the older layer's update step, under the name the newer update code imports.
 */
typealias UpdateStatus2 = UpdateStep
