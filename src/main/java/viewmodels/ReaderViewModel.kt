package viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.galridex.reader.models.LanguageOptionModel
import network.ApiClient
import org.json.JSONArray
import kotlin.concurrent.thread

/** The reader's answers and languages, kept on the server (reader/answers, reader/languages). */
class ReaderViewModel : ViewModel() {
    private val languageOptions = MutableLiveData<List<LanguageOptionModel>>()
    private val selectedLanguage = MutableLiveData<LanguageOptionModel>()
    /** True once the server has taken the last answer, false when it refused it. */
    val answerSubmitted = MutableLiveData<Boolean>()

    fun getLanguageOptions(): LiveData<List<LanguageOptionModel>> = languageOptions
    fun getSelectedLanguage(): LiveData<LanguageOptionModel> = selectedLanguage

    /** Loads the server's languages; the one it marks selected (else the first) becomes the selected one. */
    fun loadLanguageOptions() {
        var body = "[]"
        thread { body = ApiClient.getRequest("reader/languages", emptyMap(), true).body }.join()
        val array = JSONArray(body)
        val options = (0 until array.length()).map { array.getJSONObject(it) }.map { json ->
            LanguageOptionModel(json.getString("code"), json.getString("name")).also { it.isSelected = json.optBoolean("selected") }
        }
        val selected = options.firstOrNull { it.isSelected } ?: options.firstOrNull()?.also { it.isSelected = true }
        languageOptions.value = options
        selected?.let { selectedLanguage.value = it }
    }

    fun selectLanguage(model: LanguageOptionModel) {
        selectedLanguage.value = model
    }

    fun submitAnswer(answer: String) {
        var code = 0
        thread { code = ApiClient.postRequest("reader/answers", mapOf("answer" to answer)).statusCode }.join()
        answerSubmitted.value = code == 200
    }
}
