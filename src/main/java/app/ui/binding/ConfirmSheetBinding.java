/*
 * Declares the title and button fields of quit_quiz_dialog_fragment and inflates that layout
 * through the data binding library, which returns a concrete subclass whose constructor fills
 * these fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import res.LayoutIds;

/**
 * Views of the confirmation sheet, quit_quiz_dialog_fragment: a title and the Resume and Yes buttons.
 */
public abstract class ConfirmSheetBinding extends ViewDataBinding {
  @NonNull public final AppCompatTextView titleText;
  @NonNull public final MaterialButton resumeButton;
  @NonNull public final MaterialButton yesButton;

  protected ConfirmSheetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView titleText, MaterialButton resumeButton, MaterialButton yesButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.resumeButton = resumeButton;
    this.yesButton = yesButton;
  }

  @NonNull
  public static ConfirmSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given and nothing is attached, so the caller must add the root to a window or
    // container itself; the default binding component is used.
    return ViewDataBinding.inflateInternal(inflater, LayoutIds.quit_quiz_dialog_fragment, null, false, DataBindingUtil.getDefaultComponent());
  }
}
