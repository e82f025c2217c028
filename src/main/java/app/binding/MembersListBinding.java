/*
 * Declares a divider view, the card and the members RecyclerView for a members list laid out
 * inside a card.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

/**
 * Binding base for a members list inside a card.
 */
public abstract class MembersListBinding extends ViewDataBinding {

    public final View dividerView;

    public final MaterialCardView membersCard;

    public final RecyclerView membersRecycler;

    /**
     * The card is a plain field here; the implementation passes the root view in as membersCard.
     */
    protected MembersListBinding(Object bindingComponent, View root, int localFieldCount, View dividerView, MaterialCardView membersCard, RecyclerView membersRecycler) {
        super(bindingComponent, root, localFieldCount);
        this.dividerView = dividerView;
        this.membersCard = membersCard;
        this.membersRecycler = membersRecycler;
    }
}
