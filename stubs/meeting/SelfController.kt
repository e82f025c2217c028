// Stand-in for the meeting SDK's controller of the local participant: screen share starts and stops as asked.
package meeting

class SelfController {
    val screenShare: ScreenShare? = ScreenShare()

    class ScreenShare {
        var isSharing = false
            private set

        fun start() {
            isSharing = true
        }

        fun stop(reason: String) {
            isSharing = false
        }
    }
}
