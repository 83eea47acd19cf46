package app.graphics

/**
 * A node of a vector image: a group of nodes ([LayerGroup]) or a path ([StrokeItem]).
 */
abstract class AccountViewModel
