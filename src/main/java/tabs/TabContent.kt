package tabs

/**
 * A screen shown as a tab of its flow (the messenger's group list, GroupsListFragment, which also
 * sets BaseFragment.isTabFragment); no file reads a member of it, so it names none.
 */
interface TabContent
