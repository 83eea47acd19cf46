/*
 * Holds four optional stepper labels. The empty constructor leaves all four null, and the other
 * sets all four.
 */
package ui.stepper

class StepperTexts{
	var increaseText:String? = null
	var decreaseText:String? = null
	var deleteText:String? = null
	var disabledText:String? = null

	constructor()

	constructor(
		increaseText: String,
		decreaseText: String,
		deleteText:String,
		disabledText: String,
		){

		this.increaseText = increaseText
		this.decreaseText = decreaseText
		this.deleteText = deleteText
		this.disabledText = disabledText
	}
}
