package app.socket3

import app.socketcomponent.SocketComponent
import app.socketmodel.SocketConfigDto
import app.socket2.SocketProcessor
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.delay

public class ConnectionWatchdog(processor: SocketProcessor) {
   public final val processor: SocketProcessor

   init {
      this.processor = processor;
   }

   /**
    * Runs one check: wait one ping interval, then reconnect if nothing arrived. The interval is
    * read from the current config each time, so config changes apply to the next run.
    */
   public suspend fun run() {
      val config: SocketConfigDto = (this.processor.manager as SocketComponent).configSource.currentConfig();
      delay(config.pingIntervalMillis);
      // the flag is cleared by any pong or message; still set means the server stayed silent
      if ((this.processor.pongReceived as AtomicBoolean).get()) {
         (this.processor.manager as SocketComponent).connection.reconnect();
      }
   }
}
