package mappers

/**
 * The international transfer form's views mapper (TransfersViewModel's viewsMapper).
 * DefinitionDispatcher 19 builds it with no arguments, and DispatchFunction kind 14 registers that
 * definition, which TransfersViewModel's definition looks up. Nothing reads a member of it yet.
 */
class ViewsMapper
