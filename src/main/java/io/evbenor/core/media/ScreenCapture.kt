/*
 * Gets the user's screen-capture consent and hands it on in two steps. The activity shows the
 * system consent prompt. On consent it starts the foreground service with the consent Intent, and
 * the service, once in the foreground, passes that Intent to its callback. A refusal never reaches
 * the service; the activity's callback gets null instead. Both callbacks are static, so they must
 * be set before the activity starts, and they stay until replaced.
 */
package io.evbenor.core.media

import android.app.Activity
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.media.projection.MediaProjectionManager
import android.os.Bundle
import android.os.IBinder
import meeting.SelfController

/**
 * Asks the user to allow screen capture. On consent it starts [ScreenCaptureService] with the
 * consent Intent; on refusal it hands null to the callback.
 */
class ScreenCaptureActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val projection = getSystemService(MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
        startActivityForResult(projection.createScreenCaptureIntent(), REQUEST_CAPTURE)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both an OK result and a consent Intent are needed; anything else counts as refusal.
        if (resultCode == RESULT_OK && data != null) {
            startForegroundService(Intent(this, ScreenCaptureService::class.java).putExtra(EXTRA_CONSENT, data))
        } else {
            onActivityCreated?.invoke(null)
        }
        // Finishes in every case, so the activity lives only for the prompt.
        finish()
    }

    companion object {
        private const val REQUEST_CAPTURE = 1
        internal const val EXTRA_CONSENT = "consent"
        private var onActivityCreated: ((Intent?) -> Unit)? = null
        var controllerProxy: SelfController? = null
            private set

        fun setOnActivityCreated(callback: (Intent?) -> Unit) {
            onActivityCreated = callback
        }

        fun setControllerProxy(controller: SelfController) {
            controllerProxy = controller
        }
    }
}

/** The foreground service screen capture runs in; it hands the consent Intent on when started. */
class ScreenCaptureService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val manager = getSystemService(NotificationManager::class.java)
        manager.createNotificationChannel(NotificationChannel(CHANNEL, CHANNEL, NotificationManager.IMPORTANCE_LOW))
        // The service enters the foreground before the Intent is handed on, because a media
        // projection needs a running foreground service.
        startForeground(1, Notification.Builder(this, CHANNEL).setSmallIcon(android.R.drawable.ic_menu_camera).build())
        @Suppress("DEPRECATION")
        onActivityResult?.invoke(intent?.getParcelableExtra(ScreenCaptureActivity.EXTRA_CONSENT))
        // The system does not restart the service if it is killed, since a restart would bring no
        // consent Intent.
        return START_NOT_STICKY
    }

    companion object {
        private const val CHANNEL = "Screen share"
        private var onActivityResult: ((Intent?) -> Unit)? = null

        fun setOnActivityResult(callback: (Intent?) -> Unit) {
            onActivityResult = callback
        }
    }
}
