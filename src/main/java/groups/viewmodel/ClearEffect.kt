package groups.viewmodel

/** Clears any pending one-shot effect: there is nothing for the collectors to show. */
object ClearEffect : groups.contract.GroupsEffect()
