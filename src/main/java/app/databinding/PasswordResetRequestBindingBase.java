/*
 * Abstract binding base that exposes the form's edit text, input layout, heading, text view and
 * submit button as public final fields. It keeps the PasswordResetRequestViewModel in a protected
 * field, which the subclass's setter, text listener and click handler all use.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import de.sollatec.kitu.ui.welcome.reset.PasswordResetRequestViewModel;

public abstract class PasswordResetRequestBindingBase
  extends ViewDataBinding
{
  public final TextInputEditText inputEditText;
  public final TextInputLayout inputLayout;
  public final TextView headingView;
  public final Button submitButton;
  public final TextView textView;
  protected PasswordResetRequestViewModel viewModel;
  
  /**
   * Parameters map by position: the first TextView becomes headingView and the second becomes
   * textView.
   */
  protected PasswordResetRequestBindingBase(Object paramObject, View paramView, int paramInt, TextInputEditText paramTextInputEditText, Button paramButton, TextInputLayout paramTextInputLayout, TextView paramTextView1, TextView paramTextView2)
  {
    super(paramObject, paramView, paramInt);
    inputEditText = paramTextInputEditText;
    submitButton = paramButton;
    inputLayout = paramTextInputLayout;
    headingView = paramTextView1;
    textView = paramTextView2;
  }
}
