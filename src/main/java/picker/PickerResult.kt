package picker

import java.io.File

/**
 * A file picker's answer: the picked [file], or null when nothing was picked. DispatchFunction
 * kind 25 hands its path on as a Uri.
 */
class PickerResult(val file: File?)
