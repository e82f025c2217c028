/*
 * inflate inflates report_error_dialog_fragment and hands its root to the private constructor. The
 * constructor then resolves the close and submit buttons, the answer input and the two text views
 * by id. Ids and layout come from res.ViewIds and res.LayoutIds rather than R.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import res.LayoutIds;
import res.ViewIds;

/** View binding of the question answer sheet, report_error_dialog_fragment. */
public final class AnswerSheetBinding implements ViewBinding {
  @NonNull private final View rootView;
  @NonNull public final ImageButton closeButton;
  @NonNull public final Button submitButton;
  @NonNull public final EditText answerInput;
  @NonNull public final TextView descriptionText;
  @NonNull public final TextView questionNumberText;

  /**
   * Private, so inflate is the only way to build one.
   */
  private AnswerSheetBinding(@NonNull View root) {
    rootView = root;
    closeButton = root.findViewById(ViewIds.close_button);
    submitButton = root.findViewById(ViewIds.submit_button);
    answerInput = root.findViewById(ViewIds.answer_input);
    descriptionText = root.findViewById(ViewIds.description_text);
    questionNumberText = root.findViewById(ViewIds.question_number_text);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AnswerSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With a non-null parent and attachToParent true, LayoutInflater returns parent itself, so
    // rootView and every lookup then refer to parent rather than to the sheet's own root.
    return new AnswerSheetBinding(inflater.inflate(LayoutIds.report_error_dialog_fragment, parent, attachToParent));
  }
}
