package la0

/**
 * The kind of one item of a chat message block (feature_chat ChatMessageView builds one view per item
 * by it; a Date item gets no view).
 */
enum class ChatItemType {
    Text,
    Image,
    Product,
    Link,
    Audio,
    Button,
    Map,
    List,
    File,
    Rating,
    Banner,
    Widget,
    Table,
    Date,
    Status,
}
