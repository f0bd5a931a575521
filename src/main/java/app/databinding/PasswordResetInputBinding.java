/*
 * Declares the views of a password reset input screen as public final fields, set once by the
 * constructor. It also holds the PasswordResetInputViewModel they bind to. The class is abstract,
 * so a subclass provides the binding logic.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import de.sollatec.kitu.ui.welcome.reset.input.PasswordResetInputViewModel;

public abstract class PasswordResetInputBinding extends ViewDataBinding
{
  
  public final TextView helpText;
  
  public final TextView titleText;
  
  public final TextInputLayout codeLayout;
  
  public final TextView messageText;
  
  public final TextInputEditText confirmPasswordInput;
  
  public final TextInputLayout confirmPasswordLayout;
  
  public final TextInputEditText passwordInput;
  
  public final TextInputLayout passwordLayout;
  
  public final Button submitButton;
  
  public final TextView subtitleText;
  
  public final TextInputEditText codeInput;
  
  /**
   * The constructor leaves this field unset.
   */
  protected PasswordResetInputViewModel viewModel;
  
  /**
   * Assigns by position rather than by parameter name. The third view argument is stored in
   * passwordLayout, the tenth (a TextInputLayout) in codeLayout, and the last TextView in
   * helpText. Callers must pass the views in this order.
   */
  protected PasswordResetInputBinding(Object bindingComponent, View root, int localFieldCount, TextView titleTextView, Button submitButtonView, TextInputLayout codeLayoutView, TextInputLayout confirmPasswordLayoutView, TextView subtitleTextView, TextView messageTextView, TextInputEditText passwordInputView, TextInputEditText confirmPasswordInputView, TextInputEditText codeInputView, TextInputLayout helpTextView, TextView redemptionResultBinding)
  {
    super(bindingComponent, root, localFieldCount);
    this.titleText = titleTextView;
    this.submitButton = submitButtonView;
    this.passwordLayout = codeLayoutView;
    this.confirmPasswordLayout = confirmPasswordLayoutView;
    this.subtitleText = subtitleTextView;
    this.messageText = messageTextView;
    this.passwordInput = passwordInputView;
    this.confirmPasswordInput = confirmPasswordInputView;
    this.codeInput = codeInputView;
    this.codeLayout = helpTextView;
    this.helpText = redemptionResultBinding;
  }
}
