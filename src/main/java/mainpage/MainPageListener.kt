package mainpage

/**
 * The listener a native main page widget is given through its setListener (the sales and promo
 * widgets keep it; the promo widget sends its viewed events through it as a
 * listeners.MainPageEventListener). No widget calls a member of it directly.
 */
interface MainPageListener
