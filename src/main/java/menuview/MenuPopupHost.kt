package menuview

/**
 * A type DelegateHolder is declared as; none of its members is used or implemented there, and no
 * project file uses a DelegateHolder as one.
 */
interface MenuPopupHost
