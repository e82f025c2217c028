/*
 * Holds typed references to a confirmation dialog's button, root layout and two text views as
 * public final fields, filled once by a subclass constructor.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class ConfirmDialogBinding extends ViewDataBinding {

      public final MaterialButton confirmButton;
      public final ConstraintLayout rootLayout;
      public final TextView titleText;
      public final TextView messageText;

    /**
     * Stores each view exactly as passed, with no null checks. localFieldCount goes straight to
     * ViewDataBinding and sets how many observed fields it tracks.
     */
    protected ConfirmDialogBinding(final Object bindingComponent, final View root, final int localFieldCount, final MaterialButton confirmButton, final ConstraintLayout rootLayout, final TextView titleText, final TextView messageText) {
        super(bindingComponent, root, localFieldCount);
        this.confirmButton = confirmButton;
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.messageText = messageText;
    }

    }
