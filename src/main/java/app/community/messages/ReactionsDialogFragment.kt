/*
 * Dialog that shows a message's reactions in tabs: one per reaction type and name, plus an "All"
 * tab. newInstance stores the message under MESSAGE. onViewCreated groups its reactions into a map
 * and gives the map to a SessionPagerAdapter wrapped in an InfinitePagerAdapter set to one loop,
 * then links the tab layout to the pager. The window is full width, wraps its height, has a
 * transparent background and sits at the bottom. Tapping outside or pressing back dismisses it.
 */
package app.community.messages

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import app.R
import app.binding.TabPagerBinding
import app.community.adapters.SessionPagerAdapter
import com.galridex.reader.community.MessageModel
import com.galridex.reader.community.Reaction
import cc.cuichanghao.library.InfinitePagerAdapter

class ReactionsDialogFragment: DialogFragment() {
    lateinit var binding: TabPagerBinding
    private lateinit var wrappedAdapter: InfinitePagerAdapter
    private lateinit var pagerAdapter: SessionPagerAdapter

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The no-title feature is requested while the dialog is being built, before any content
        // view is set, as requestFeature requires.
        dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)

        // Anchors the dialog window to the bottom of the screen.
        val wlp = dialog.window?.attributes
        wlp?.gravity = Gravity.BOTTOM

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_all_reactions, container, false)
        return binding.root
    }

    /**
     * Applies the full-width, wrap-height layout and transparent background again each time the
     * dialog starts.
     */
    override fun onStart() {
        super.onStart()
        dialog?.apply {
            window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val model = arguments?.getParcelable<MessageModel>("MESSAGE")
        val reactionsMap: HashMap<String, ArrayList<Reaction>> = HashMap()
        // Groups reactions under a key of type and name joined by '^^^', and also adds every
        // reaction to the 'All' entry. A null model or reactions list leaves the map empty.
        model?.reactions?.forEach { reaction ->
            val key = reaction.type!! + "^^^" + reaction.name

            // Kotlin string concatenation turns a null name into "null". For example, type "emoji"
            // and name "smile" give the key "emoji^^^smile".
            var list = reactionsMap[key]
            if(list == null) list = arrayListOf()
            list.add(reaction)
            reactionsMap[key] = list

            var allList = reactionsMap["All"]
            // An existing non-empty list is reused, so "All" builds up. With reactions like/a,
            // like/a and love/b, the keys hold 2, 1 and 3 entries, the last being "All".
            if(allList == null || allList.isEmpty()) allList = arrayListOf()
            allList.add(reaction)
            reactionsMap["All"] = allList

        }

        // The pager gets the wrapper adapter before the items are supplied, so the explicit
        // notifyDataSetChanged after setItems refreshes it.
        pagerAdapter = SessionPagerAdapter(childFragmentManager)
        wrappedAdapter = InfinitePagerAdapter(pagerAdapter)
        wrappedAdapter.setNumOfLoops(1)
        binding.viewPager.adapter = wrappedAdapter
        pagerAdapter.setItems(reactionsMap)

        wrappedAdapter.notifyDataSetChanged()
        binding.tabLayout.setUpWithViewPager(binding.viewPager)

        // Jumps without animation to the pager's offsetAmount only on first creation, so a
        // restored dialog keeps its current tab.
        if (savedInstanceState == null) {
            binding.tabLayout.setCurrentItem(binding.viewPager.offsetAmount, false)
        }
    }

    companion object {
        fun newInstance(messageModel: MessageModel): ReactionsDialogFragment {
            val bundle = Bundle()
            bundle.putParcelable("MESSAGE", messageModel)

            val fragment = ReactionsDialogFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
