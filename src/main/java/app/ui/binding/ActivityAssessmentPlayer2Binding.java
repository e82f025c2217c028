/*
 * Adds nothing to SingleRelativeLayoutBinding: the constructor forwards the binding component and
 * root unchanged, so all behavior comes from that superclass.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

/**
 * Binding for activity_assessment_player2; no screen of the app reads a view of it, so it holds only its root.
 */
public class ActivityAssessmentPlayer2Binding extends SingleRelativeLayoutBinding {
  public ActivityAssessmentPlayer2Binding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
  }
}
