/*
 * Three lists of websocket messages: file uploading, to delete, and to compress as video.
 */
package app.chat2

data class PrepareSyncDataResult(
    val fileUploadingMessages:List<MessageWesocketModel>,
    val deleteMessages:List<MessageWesocketModel>,
    val shouldCompressVideoMessages:List<MessageWesocketModel>)
