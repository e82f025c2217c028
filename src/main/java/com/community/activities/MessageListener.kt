/*
 * A callback that receives the opened message's id when a thread is opened.
 */
package com.community.activities

/** Told when a message's thread is opened from the list. */
interface MessageListener {
    fun onMessageOpened(messageId: String)
}
