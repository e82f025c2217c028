/*
 * Adds nothing to SingleRelativeLayoutBinding: the constructor passes the binding component and
 * root straight through, so all behavior lives in that superclass.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

/**
 * Binding for bottomsheet_course_review; no screen of the app reads a view of it, so it holds only its root.
 */
public class BottomsheetCourseReviewBinding extends SingleRelativeLayoutBinding {
  public BottomsheetCourseReviewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
  }
}
