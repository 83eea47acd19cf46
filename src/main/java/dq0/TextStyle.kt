package dq0

/**
 * The text style the checkout sets on OPayPersonalAgreementWidget. The widget only holds it; what
 * it carries is told by no code in the tree.
 */
class TextStyle
