package app.task

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import messaging.ExecutorHolder
import messaging.IpcClient
import messaging.IpcRequest
import messaging.MessageEnvelope
import tasks.LatchListener
import tasks.TaskFactory
import java.util.concurrent.CountDownLatch

/**
 * The Firebase messaging acknowledgement that R8 merged into MultiTaskRunnable (kind 6: the message id sent back
 * as handled over the IPC client, then the latch counted down), split out as it stood there. No file builds it;
 * Firebase messaging runs its own.
 */
class MessageHandledAck(val kind: Int, var owner: Any?, var data: Any?, var extra: Any?) : Runnable
{

    override fun run() {
        when (kind) {
            6 -> {
                val message = extra as MessageEnvelope
                val intent = message.intent
                val messageId: String? = intent.getStringExtra("google.message_id")
                // The id comes from google.message_id, falling back to message_id; with neither,
                // the task completes at once with null and nothing is sent.
                val task = if (TextUtils.isEmpty(messageId ?: intent.getStringExtra("message_id"))) {
                    TaskFactory.forResult(null)
                } else {
                    val bundle = Bundle()
                    val idIntent = message.intent
                    val id: String? = idIntent.getStringExtra("google.message_id")
                    bundle.putString("google.message_id", id ?: idIntent.getStringExtra("message_id"))
                    val productIntent = message.intent
                    var productId: Int? = null
                    if (productIntent.hasExtra("google.product_id")) {
                        // The product id is added only when the intent carries it, so 0 is never
                        // sent as a default.
                        productId = productIntent.getIntExtra("google.product_id", 0)
                    }
                    if (productId != null) {
                        bundle.putInt("google.product_id", productId)
                    }
                    bundle.putBoolean("supports_message_handled", true)
                    val client = IpcClient.getInstance(data as Context?)
                    // The counter is advanced under the client lock so concurrent sends never
                    // reuse a request id.
                    val requestId = synchronized(client) { client.nextRequestId++ }
                    client.send(IpcRequest(requestId, 2, bundle, 0))
                }
                val executor = ExecutorHolder.direct
                val latch: CountDownLatch? = owner as CountDownLatch?
                task.addListener(executor, LatchListener(latch))
            }
        }
    }
}
