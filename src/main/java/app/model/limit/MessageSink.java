/*
 * Single-method sink that receives a String through log.
 */
package app.model.limit;

public interface MessageSink {
    void log(String str);
}
