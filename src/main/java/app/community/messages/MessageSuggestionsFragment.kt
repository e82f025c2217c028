/*
 * Bottom sheet that lists suggestion strings passed in through its arguments. newInstance stores
 * the list under MESSAGE_SUGGESTIONS, onCreateView inflates the layout into binding, and
 * onViewCreated attaches a LiveUpcomingAdapter. The sheet needs a MessageFragment as its parent,
 * because parentFragment is cast to that type for the adapter.
 */
package app.community.messages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import app.R
import app.binding.MessageSuggestionsBinding
import app.community.adapters.LiveUpcomingAdapter
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class MessageSuggestionsFragment: BottomSheetDialogFragment() {
    /**
     * Assigned in onCreateView; reading it before then throws.
     */
    lateinit var binding: MessageSuggestionsBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_message_suggestions, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val list = arguments?.getStringArrayList("MESSAGE_SUGGESTIONS")
        // A null or empty list leaves the recycler without an adapter, so the sheet shows nothing.
        if(!list.isNullOrEmpty()) {
            binding.recyclerView.adapter = LiveUpcomingAdapter(
                requireActivity() as AppCompatActivity,
                parentFragment as MessageFragment,
                this,
                arguments?.getStringArrayList("MESSAGE_SUGGESTIONS")!!
            )
        }
    }

    companion object {
        fun newInstance(suggestions: ArrayList<String>?): MessageSuggestionsFragment {
            val bundle = Bundle()
            // A null suggestions list is stored as null and leads to an empty sheet.
            bundle.putStringArrayList("MESSAGE_SUGGESTIONS", suggestions)

            val fragment = MessageSuggestionsFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
