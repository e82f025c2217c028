/*
 * Shows the reactions passed in its arguments as a list, either as given or, for the "All" title,
 * merged into one row per reaction type and name. newInstance puts the title and list into the
 * arguments. onViewCreated reads them back, groups them when the title is "All", and hands the
 * result to a ReactionsAdapter. With no list in the arguments, no adapter is set.
 */
package app.community.messages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.community.R
import app.community.adapters.ReactionsAdapter
import com.community.databinding.FragmentMembersBinding
import com.galridex.reader.utility.AppUtils
import com.galridex.reader.community.Reaction

class MembersFragment : Fragment() {

    private var title: String? = ""
    lateinit var binding: FragmentMembersBinding
    private var reactions: List<Reaction>? = null


    companion object {

        fun newInstance(title: String?, list: ArrayList<Reaction>?): MembersFragment {
            val fragment = MembersFragment()
            val args = Bundle()
            args.putString("EXTRA_TITLE", title)
            args.putParcelableArrayList("REACTIONS_LIST", list);
            fragment.arguments = args
            return fragment
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_members, container, false)
        super.onCreateView(inflater, container, savedInstanceState)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        title = arguments?.getString("EXTRA_TITLE")
        reactions = arguments?.getParcelableArrayList("REACTIONS_LIST")

        // Group the reactions by type and name; each grouped entry lists the names of the members who reacted
        if (title.equals("All")) {

            // For example, two reactions with type "a" and name "b" from members P and Q share the
            // key "a^^^b" and become one row whose memberNames is "P, Q", using the names from
            // AppUtils.getMemberName.
            val newList = mutableListOf<Reaction>()
            val map = hashMapOf<String, ArrayList<Reaction>>()

            reactions?.forEach {
                // type!! throws if any reaction has no type, while a null name becomes the text
                // "null" inside the key.
                val key = "${it.type!!}^^^${it.name}"
                val list = map[key] ?: ArrayList()
                list.add(it)
                map[key] = list
            }

            // HashMap iteration order is unspecified, so the grouped rows do not keep the input
            // order. A group made only of reactions without a member ends with null memberNames
            // and label.
            map.forEach { (key: String, list) ->
                val reaction = Reaction()
                // Both type and emoji of a grouped row hold the whole composite key, not the
                // original type alone.
                reaction.type = key
                list?.forEach {
                    if (it.member != null) reaction.memberNames =
                        if (reaction.memberNames
                                .isNullOrEmpty()
                        ) AppUtils.getMemberName(it.member!!) else "${reaction.memberNames}, ${
                            AppUtils.getMemberName(
                                it.member!!
                            )
                        }"
                }
                // The row adapter shows a row's label and emoji: the names and the reaction.
                reaction.label = reaction.memberNames
                reaction.emoji = key
                newList.add(reaction)
            }
            reactions = newList
        }

        reactions?.let {
            binding.recyclerView.adapter =
                ReactionsAdapter(requireActivity() as AppCompatActivity, it as ArrayList<Reaction>)
        }

    }
}
