package app.scenario

/**
 * The entrance component's scenario function provider (MiniAppAuthBinding, entrance constructor; not
 * stored). Nothing reads a member of it; it is only the parameter's type.
 */
interface ScenarioFunctionProvider
