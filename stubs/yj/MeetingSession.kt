// Stand-in for the meeting SDK's session with the meeting service: keeps the config it is given (the participant token a join gives).
package yj

class MeetingSession(private var config: Any? = null) {
    fun config(): Any? = config

    fun setConfig(config: Any?) {
        this.config = config
    }
}
