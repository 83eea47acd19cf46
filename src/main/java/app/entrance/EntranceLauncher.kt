package app.entrance

/**
 * What starts the sign-in (entrance) flow, passed to a component (app.profile.ProfileEnvironment)
 * and to a Koin callback (app.di3.SwitchLambda case 11, which reads its flow and starts it).
 */
interface EntranceLauncher
