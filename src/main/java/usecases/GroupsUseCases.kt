package usecases

/**
 * The messenger groups' use cases as their list screen takes them: GroupsViewModelFactory is built with one
 * instance and keeps it beside the GroupsViewModel it creates. No caller reads a member of it yet, so none is
 * declared.
 */
open class GroupsUseCases
