package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import network.ApiClient
import org.json.JSONObject
import kotlin.concurrent.thread

/** The course item being played: minutes watched, the minutes that may be watched, and the watch limit. */
class ExoPlayerViewModel : ViewModel() {
    val progress: LiveData<Double?> = MutableLiveData()
    val duration: LiveData<Double> = MutableLiveData()
    val watchLimit: LiveData<Double> = MutableLiveData()
    val playbackSpeed: LiveData<Float> = MutableLiveData(1f)

    /** Reads the item's progress from the server; the duration is set before the first progress value. */
    fun loadProgress(courseId: String, itemId: String) {
        var body = "{}"
        thread { body = ApiClient.getRequest("courses/$courseId/items/$itemId/progress", emptyMap(), true).body }.join()
        val json = JSONObject(body)
        (duration as MutableLiveData).value = json.optDouble("duration", 0.0)
        (watchLimit as MutableLiveData).value = json.optDouble("watchLimit", 0.0)
        (progress as MutableLiveData).value = json.optDouble("progress", 0.0)
    }

    /** The player's position, in minutes. */
    fun setProgress(minutes: Double) {
        (progress as MutableLiveData).value = minutes
    }

    fun setPlaybackSpeed(speed: Float) {
        (playbackSpeed as MutableLiveData).value = speed
    }
}
