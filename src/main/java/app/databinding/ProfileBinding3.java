/*
 * Abstract binding for a profile layout. It holds two text inputs, a title, a discrete scroll
 * pager, an avatar, back and save buttons, and a ViewStubProxy for a tab bar. It also has a
 * ProfileViewModel field for subclasses. The constructor stores each view in the final field that
 * shares its parameter's name.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import de.sollatec.kitu.ui.profile.ProfileViewModel;
import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ProfileBinding3 extends ViewDataBinding {

    @NonNull
    public final EditText textInput;

    @NonNull
    public final TextView title;

    @NonNull
    public final DiscreteScrollView pager;

    @NonNull
    public final TextInputLayout inputLayout;

    @NonNull
    public final TextInputEditText inputEdit;

    @NonNull
    public final CircleImageView avatar;

    @NonNull
    public final ImageButton backButton;

    /**
     * The tab bar is reached through a ViewStubProxy, so its view exists only after the stub is
     * inflated; until then, callers must go through the proxy.
     */
    @NonNull
    public final ViewStubProxy tabBar;

    @NonNull
    public final Button saveButton;

    /**
     * Left null by this class; only subclasses assign it.
     */
    protected ProfileViewModel viewModel;

    protected ProfileBinding3(Object bindingComponent,
                              View root,
                              int localFieldCount,
                              EditText textInput,
                              TextView title,
                              DiscreteScrollView pager,
                              TextInputLayout inputLayout,
                              TextInputEditText inputEdit,
                              CircleImageView avatar,
                              ImageButton backButton,
                              ViewStubProxy tabBar,
                              Button saveButton) {
        super(bindingComponent, root, localFieldCount);

        this.textInput = textInput;
        this.title = title;
        this.pager = pager;
        this.inputLayout = inputLayout;
        this.inputEdit = inputEdit;
        this.avatar = avatar;
        this.backButton = backButton;
        this.tabBar = tabBar;
        this.saveButton = saveButton;
    }

}
