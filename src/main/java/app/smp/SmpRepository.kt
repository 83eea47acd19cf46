package app.smp

/**
 * The SMP data a component holds (app.profile.ProfileEnvironment.smpRepository).
 */
interface SmpRepository
