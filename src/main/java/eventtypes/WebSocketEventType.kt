/*
 * The kinds of socket event: a peer joining or leaving.
 */
package eventtypes

enum class WebSocketEventType { WEB_SOCKET_PEER_JOINED, WEB_SOCKET_PEER_LEFT }
