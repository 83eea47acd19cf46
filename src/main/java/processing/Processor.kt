package processing

import dispatch.TaskRunner

/**
 * The permission module's processor: ModuleDefinition's second module registers it as a single
 * created at start, and SingleDefinition kind 0 builds it on the module's one [taskRunner] and its
 * scope dependency (kind 0). No definition reads its members.
 */
class Processor(
    @JvmField val taskRunner: TaskRunner,
    @JvmField val dependency: Any,
)
