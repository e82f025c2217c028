package viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The payment choice sheet's state: selection true means Google Play, false (the start) the direct gateway. */
class PaymentSheetViewModel : ViewModel() {
    private val dismiss = MutableLiveData(false)
    private val selection = MutableLiveData(false)
    private val confirm = MutableLiveData(false)

    fun dismissEvent(): LiveData<Boolean> = dismiss
    fun selectionState(): LiveData<Boolean> = selection
    fun confirmEvent(): LiveData<Boolean> = confirm

    fun onGooglePlaySelected() { selection.value = true }
    fun onDirectPaymentSelected() { selection.value = false }
    fun onProceedClicked() { confirm.value = true }
    fun onCloseClicked() { dismiss.value = true }
}
