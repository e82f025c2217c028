/*
 * Adds nothing to SingleRelativeLayoutBinding: the constructor forwards the binding component and
 * root unchanged, so all behavior lives in that superclass.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

/**
 * Binding for bottomsheet_chapter_locked; no screen of the app reads a view of it, so it holds only its root.
 */
public class BottomsheetChapterLockedBinding extends SingleRelativeLayoutBinding {
  public BottomsheetChapterLockedBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
  }
}
