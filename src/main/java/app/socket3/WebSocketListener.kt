/*
 * Callback adapter for the nv-websocket-client library that turns connection events into state
 * changes and incoming text into dispatched responses. Connect errors, connects and disconnects go
 * to socketStatusStateMachine. Pong frames and text messages both clear the processor's
 * pongReceived flag, which ConnectionWatchdog reads after one ping interval to decide whether to
 * reconnect. Text is parsed into a SocketMessage, checked against the ids kept in seenIds, and
 * passed to the dispatcher as a SocketResponse.
 */
package app.socket3

import app.callback3.AppComponent
import kotlinx.coroutines.flow.MutableStateFlow as ChatListRoute
import app.json.JSObject
import ping.PingManager
import app.repository.HostFragment
import app.socket.SocketResponse
import app.socket.dto.SocketResponseDto as SocketMessage
import app.state.ReconnectData as SocketConnectError
import app.state.Connected as SocketConnected
import app.state.CertificateFailure as SocketSslError
import app.reconnect.UnexpectedDisconnectReconnector as AccountState
import app.socket2.SocketProcessor
import com.neovisionaries.ws.client.WebSocket
import com.neovisionaries.ws.client.WebSocketAdapter
import com.neovisionaries.ws.client.WebSocketException
import com.neovisionaries.ws.client.WebSocketFrame
import java.util.concurrent.atomic.AtomicBoolean
import javax.net.ssl.SSLException

public class WebSocketListener(socketStatusStateMachine: AccountState, socketProcessor: SocketProcessor) : WebSocketAdapter() {
   public final val socketProcessor: SocketProcessor
   public final val socketStatusStateMachine: AccountState

   init {
      this.socketStatusStateMachine = socketStatusStateMachine;
      this.socketProcessor = socketProcessor;
   }

   /**
    * An SSLException cause reports SocketSslError and any other failure reports
    * SocketConnectError; the message read on the first line is discarded.
    */
   public override fun onConnectError(webSocket: WebSocket, exception: WebSocketException) {
      exception.message;
      exception.printStackTrace();

      if (exception.cause is SSLException) {
         this.socketStatusStateMachine.update(SocketSslError);
      } else {
         this.socketStatusStateMachine.update(SocketConnectError);
      }
   }

   /**
    * Writes SocketConnected straight into the state flow instead of going through update, as the
    * error paths do.
    */
   public override fun onConnected(webSocket: WebSocket, headers: MutableMap<String, MutableList<String>>) {
      (this.socketStatusStateMachine.stateFlow as ChatListRoute<Any?>).value = SocketConnected;
   }

   public override fun onDisconnected(websocket: WebSocket?, serverCloseFrame: WebSocketFrame?, clientCloseFrame: WebSocketFrame?, closedByServer: Boolean) {
      this.socketStatusStateMachine.markDisconnected();
   }

   /**
    * A pong clears both the processor's flag and the PingManager's awaitingPong flag, so both
    * watchers count the link as alive.
    */
   public override fun onPongFrame(websocket: WebSocket?, frame: WebSocketFrame) {
      (this.socketProcessor.pongReceived as AtomicBoolean).set(false);
      ((this.socketProcessor.dispatcher as HostFragment).second as PingManager).awaitingPong.set(false);
   }

   /**
    * Null text is ignored. Otherwise pongReceived is cleared before parsing, so even a message
    * that fails to parse still counts as server activity.
    */
   public override fun onTextMessage(websocket: WebSocket?, text: String?) {
      if (text != null) {
         val processor: SocketProcessor = this.socketProcessor;
         val seenIds: AppComponent = processor.seenIds as AppComponent;
         (processor.pongReceived as AtomicBoolean).set(false);

         try {
            val message: SocketMessage = SocketMessage.mapper.invoke(JSObject(text)) as SocketMessage;
            val messageId: String? = message.mKey;
            val dispatcher: HostFragment = processor.dispatcher as HostFragment;
            // A message without mKey skips the duplicate check and is dispatched every time it
            // arrives.
            if (messageId == null) {
               dispatcher.dispatchResponse(SocketResponse(message.event, message.data, message.error, message.requestId, message.serverTime));
               return;
            }

            // A repeated id is never dispatched again; if the message asks for confirmation,
            // processor.g is still called with the id. For example, id "x" with needConfirm that
            // arrives twice gets g, recording and dispatch the first time, and only g the second
            // time.
            if (seenIds.getLastMessages().contains(messageId)) {
               if (message.needConfirm) {
                  processor.g(messageId);
                  return;
               }
            } else {
               if (message.needConfirm) {
                  processor.g(messageId);
               }

               // The id is recorded before dispatch, so a copy that arrives while this one is
               // being handled is already seen as a repeat.
               seenIds.addLastMessage(messageId);
               dispatcher.dispatchResponse(SocketResponse(message.event, message.data, message.error, message.requestId, message.serverTime));
            }
         } catch (e: Exception) {
            e.localizedMessage;
         }
      }
   }

   /**
    * Only prints the stack trace; the connection state is not changed.
    */
   public override fun onTextMessageError(webSocket: WebSocket?, cause: WebSocketException?, data: ByteArray?) {
      if (cause != null) {
         cause.localizedMessage;
      }

      if (cause != null) {
         cause.printStackTrace();
      }
   }
}
