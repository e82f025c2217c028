/*
 * Holds the five views of the report/block dialog. A concrete subclass finds them in the inflated
 * layout and passes them to the constructor, which also hands the component, root and
 * observed-field count to ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

/**
 * Views of the report/block dialog, dialog_report_block.
 */
public abstract class ReportBlockBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatTextView messageText;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * The views arrive in alphabetical order of field name, not screen order. Swapping actionButton
   * and cancelButton would still compile, since both are MaterialButton.
   */
  protected ReportBlockBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton actionButton, MaterialButton cancelButton, AppCompatImageView icon,
      AppCompatTextView messageText, AppCompatTextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.cancelButton = cancelButton;
    this.icon = icon;
    this.messageText = messageText;
    this.titleText = titleText;
  }
}
