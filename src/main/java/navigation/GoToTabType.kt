package navigation

/** The home screen's tabs, by the names GO_TO_TAB carries. */
enum class GoToTabType { HOME, LIBRARY, STORE, LIVE_SESSIONS, ORDER_DETAILS, MY_COURSES }
