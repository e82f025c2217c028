/*
 * Base binding for a mention list item, holding two cards, an image and three text views as public
 * final fields. The static inflate methods build the item_mentions layout through inflateInternal.
 * inflate supplies DataBindingUtil's default component; inflateWithComponent takes one from the
 * caller. The fields are filled by whichever subclass constructor the data-binding library picks
 * for that layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.google.android.material.card.MaterialCardView;

public abstract class MentionItemBinding extends ViewDataBinding {

      public final MaterialCardView channelHereCard;
      public final MaterialCardView userCard;
      public final AppCompatImageView userImage;
      public final AppCompatTextView initialsText;
      public final AppCompatTextView nameText;
      public final AppCompatTextView subText;

    /**
     * Arguments are stored without checks, so a null passed by a subclass stays null in its field.
     */
    protected MentionItemBinding(final Object bindingComponent, final View root, final int localFieldCount, final MaterialCardView channelHereCard, final MaterialCardView userCard, final AppCompatImageView userImage, final AppCompatTextView initialsText, final AppCompatTextView nameText, final AppCompatTextView subText) {
        super(bindingComponent, root, localFieldCount);
        this.channelHereCard = channelHereCard;
        this.userCard = userCard;
        this.userImage = userImage;
        this.initialsText = initialsText;
        this.nameText = nameText;
        this.subText = subText;
    }

    /**
     * Same as inflateWithComponent with the default binding component.
     */
    public static MentionItemBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
        return inflateWithComponent(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The layout id passed on decides which binding class is built. attachToParent has
     * LayoutInflater's meaning: the new view is added to parent only when it is true.
     */
    public static MentionItemBinding inflateWithComponent(final LayoutInflater inflater, final ViewGroup parent,
            final boolean attachToParent, final Object component) {
        return inflateInternal(inflater, res.LayoutRes.item_mentions, parent, attachToParent, component);
    }
}
