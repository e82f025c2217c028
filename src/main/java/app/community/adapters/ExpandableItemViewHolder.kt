/*
 * Holds an ExpandableItemBinding as a view holder for an ExpandableAdapter.
 */
package app.community.adapters

import app.binding.ExpandableItemBinding
import pokercc.android.expandablerecyclerview.ExpandableAdapter

class ExpandableItemViewHolder(val binding: ExpandableItemBinding) :
    ExpandableAdapter.ViewHolder(binding.root)
