package processing

/** One input a processor is handed (BaseImageProcessor.handle). */
interface ProcessingInput
