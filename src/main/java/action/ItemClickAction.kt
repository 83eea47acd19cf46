package action

/** A tap on the form item [item], with the item's [value] where it holds one (FormActionLambda kinds 6, 8, 9). */
class ItemClickAction(val item: Any, val value: Any?) : FormAction
