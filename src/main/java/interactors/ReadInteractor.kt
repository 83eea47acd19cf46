package interactors

/**
 * The type ModuleDefinition's first module registers last (FactoryDefinition kind 5, which builds
 * nothing); no definition reads it.
 */
interface ReadInteractor
