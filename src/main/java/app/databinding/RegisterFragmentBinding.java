/*
 * Holds the views of the registration form, exposing the header, submit button, error text and
 * four TextInputLayouts as final fields, for a subclass that binds a RegisterViewModel to them.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import de.sollatec.kitu.ui.welcome.register.RegisterViewModel;

public abstract class RegisterFragmentBinding extends ViewDataBinding {
  public final TextView headerText;

  public final LinearLayout formLayout;

  public final Button submitButton;

  public final TextInputLayout emailLayout;

  public final TextInputLayout passwordLayout;

  public final TextInputLayout passwordRepeatLayout;

  public final TextInputLayout usernameLayout;

  public final TextView errorMessage;

  /**
   * Set only by subclasses; this class has no setter for it.
   */
  protected RegisterViewModel mViewModel;

  /**
   * The four TextInputLayout parameters share a type, so passing them in the wrong order still
   * compiles but fills the wrong fields; their order is email, password, password repeat,
   * username.
   */
  protected RegisterFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView headerText, LinearLayout formLayout, Button submitButton,
      TextInputLayout emailLayout, TextInputLayout passwordLayout,
      TextInputLayout passwordRepeatLayout, TextInputLayout usernameLayout, TextView errorMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerText = headerText;
    this.formLayout = formLayout;
    this.submitButton = submitButton;
    this.emailLayout = emailLayout;
    this.passwordLayout = passwordLayout;
    this.passwordRepeatLayout = passwordRepeatLayout;
    this.usernameLayout = usernameLayout;
    this.errorMessage = errorMessage;
  }
}
