/*
 * UiState wrapper that holds a single BottomSheetData.
 */
package app.events

import account5.BottomSheetData

class BottomSheetDataAction(val bottomSheetData : BottomSheetData) : UiState(){
}
