/*
 * Finds the email/phone form's text inputs, submit button and Compose host once in the constructor
 * and keeps them as final fields. inflate creates the layout and its binding in one step through
 * DataBindingUtil.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import com.galridex.learn.reader.R;

/**
 * Binding for activity_email_phone_login: the root and the form's views EmailPhoneLoginActivity reads.
 */
public class ActivityEmailPhoneLoginBinding extends SingleRelativeLayoutBinding {
  @NonNull public final EditText emailInput;
  @NonNull public final EditText phoneInput;
  @NonNull public final EditText passwordInput;
  @NonNull public final EditText otpInput;
  @NonNull public final Button btnSubmit;
  @NonNull public final EditText nameInput;
  @NonNull public final ComposeView composeEmails;

  public ActivityEmailPhoneLoginBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // The @NonNull marks on these fields hold only if activity_email_phone_login has every id
    // below, since findViewById returns null for a missing one.
    super(bindingComponent, root);
    emailInput = root.findViewById(R.id.email_input);
    phoneInput = root.findViewById(R.id.phone_input);
    passwordInput = root.findViewById(R.id.password_input);
    otpInput = root.findViewById(R.id.otp_input);
    btnSubmit = root.findViewById(R.id.btn_submit);
    nameInput = root.findViewById(R.id.name_input);
    composeEmails = root.findViewById(R.id.compose_emails);
  }

  @NonNull
  public static ActivityEmailPhoneLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and attachToParent false, the root is left detached, so the caller must
    // attach getRoot() itself, e.g. with setContentView.
    return DataBindingUtil.inflate(inflater, R.layout.activity_email_phone_login, null, false);
  }
}
