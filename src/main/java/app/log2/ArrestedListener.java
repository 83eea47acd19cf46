package app.log2;

/** A text log kept in a file (FileLogWriter): lines are added, the whole log read back, the file closed. */
public interface ArrestedListener {
    void writeToLog(long timestamp, String line);

    String getLogAsString();

    void closeLogFile();
}
