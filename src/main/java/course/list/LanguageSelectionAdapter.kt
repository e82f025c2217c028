/*
 * Shows the language options in a RecyclerView list. Each row is a checkable text inflated through
 * data binding and checked from the model's isSelected flag. Submitted lists are diffed by
 * language code. A tap passes the row's model and current position to the handler.
 */
package course.list

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.RecyclerLanguageItemBinding
import com.galridex.reader.models.LanguageOptionModel
import res.LayoutIds
import res.ViewIds
import viewmodels.ReaderViewModel

/** Rows of the reader's languages; the selected one is checked, and a tap goes to the handler. */
class LanguageSelectionAdapter(
    private val handler: LanguageClickHandler,
    private val viewModel: ReaderViewModel
) : ListAdapter<LanguageOptionModel, LanguageSelectionAdapter.Holder>(Diff) {

    class Holder(val binding: RecyclerLanguageItemBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Rows come from the recycler_language_item layout and are not attached to the parent here,
     * because the RecyclerView attaches them itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), LayoutIds.recycler_language_item, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val model = getItem(position)
        val row = holder.binding.root.findViewById<CheckedTextView>(ViewIds.txt_language)
        row.text = model.name
        row.isChecked = model.isSelected
        /**
         * The position is read when the row is tapped, not when it is bound, so it follows later
         * moves. The model is the one captured at bind time.
         */
        row.setOnClickListener { handler.onLanguageClick(model, holder.bindingAdapterPosition) }
    }

    private object Diff : DiffUtil.ItemCallback<LanguageOptionModel>() {
        override fun areItemsTheSame(old: LanguageOptionModel, new: LanguageOptionModel) = old.code == new.code
        override fun areContentsTheSame(old: LanguageOptionModel, new: LanguageOptionModel) = old == new && old.isSelected == new.isSelected
    }
}
