/*
 * Declares the abstract binding base for the welcome screen. It keeps public final references to
 * the logo, the login and register buttons and the two text views, plus a protected
 * WelcomeViewModel slot. The constructor only stores the passed views once ViewDataBinding is
 * initialized.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import de.sollatec.kitu.ui.welcome.WelcomeViewModel;

public abstract class WelcomeBinding extends ViewDataBinding {
    public final ImageView mLogo;
    public final Button mBtnLogin;
    public final Button mBtnRegister;
    public final TextView mTitle;
    public final TextView mSubtitle;
    protected WelcomeViewModel mViewModel;

    protected WelcomeBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView mLogo, Button mBtnLogin, Button mBtnRegister, TextView mTitle, TextView mSubtitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mLogo = mLogo;
        this.mBtnLogin = mBtnLogin;
        this.mBtnRegister = mBtnRegister;
        this.mTitle = mTitle;
        this.mSubtitle = mSubtitle;
    }

}
