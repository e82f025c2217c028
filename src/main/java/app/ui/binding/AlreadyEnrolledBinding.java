/*
 * Abstract data-binding base for the already-enrolled sheet. A subclass finds the close button,
 * go-to-course button and message text and passes them in, and the constructor stores them as
 * final fields.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

/**
 * Views of the already-enrolled sheet, fragment_already_enrolled.
 */
public abstract class AlreadyEnrolledBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final MaterialButton goToCourseButton;

  @NonNull
  public final AppCompatTextView messageText;

  protected AlreadyEnrolledBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView closeButton, MaterialButton goToCourseButton, AppCompatTextView messageText) {
    // The binding component, root and count of tracked observable fields go to ViewDataBinding
    // unchanged.
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.goToCourseButton = goToCourseButton;
    this.messageText = messageText;
  }
}
