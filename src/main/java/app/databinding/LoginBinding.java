/*
 * Holds the views of the login layout, two buttons and the email and password input layouts,
 * together with the LoginViewModel that a subclass binds. The constructor only stores the views it
 * is handed.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import de.sollatec.kitu.ui.welcome.login.LoginViewModel;

public abstract class LoginBinding extends ViewDataBinding {

    public final Button primaryButton;
    public final Button secondaryButton;
    public final TextInputLayout emailLayout;
    public final TextInputLayout passwordLayout;
    /**
     * This field is protected and has no setter here, so a subclass assigns and reads the model.
     */
    protected LoginViewModel viewModel;

    protected LoginBinding(Object bindingComponent, View root, int localFieldCount, Button primaryButton, Button secondaryButton, TextInputLayout emailLayout, TextInputLayout passwordLayout) {
        super(bindingComponent, root, localFieldCount);
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.emailLayout = emailLayout;
        this.passwordLayout = passwordLayout;
    }

}
