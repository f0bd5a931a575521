/*
 * Abstract binding that holds the views of a society details layout: three EditText inputs, a save
 * Button, two labels, a LinearLayout container and five TextViews for name, address, phone, email
 * and website, with a protected SocietyDetailsViewModel slot for subclasses. It keeps references
 * only and binds no values or listeners itself.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import de.sollatec.kitu.ui.more.societies.detail.SocietyDetailsViewModel;

public abstract class SocietyDetailsBinding
extends ViewDataBinding {
    public final TextView addressLabel;
    public final EditText baseUrlInput;
    public final EditText addressInput;
    public final EditText contentUrlInput;
    public final Button saveButton;
    public final TextView urlLabel;
    public final LinearLayout container;
    public final TextView nameText;
    public final TextView addressText;
    public final TextView phoneText;
    public final TextView emailText;
    public final TextView websiteText;
    protected SocietyDetailsViewModel viewModel;

    /**
     * The twelve views follow the field order exactly, so a caller must pass addressLabel,
     * baseUrlInput, addressInput, contentUrlInput, saveButton, urlLabel and container, then the
     * name, address, phone, email and website texts.
     */
    protected SocietyDetailsBinding(Object bindingComponent, View view, int localFieldCount, TextView addressLabel, EditText baseUrlInput, EditText addressInput, EditText contentUrlInput, Button saveButton, TextView urlLabel, LinearLayout container, TextView nameText, TextView addressText, TextView phoneText, TextView emailText, TextView websiteText) {
        super(bindingComponent, view, localFieldCount);
        this.addressLabel = addressLabel;
        this.baseUrlInput = baseUrlInput;
        this.addressInput = addressInput;
        this.contentUrlInput = contentUrlInput;
        this.saveButton = saveButton;
        this.urlLabel = urlLabel;
        this.container = container;
        this.nameText = nameText;
        this.addressText = addressText;
        this.phoneText = phoneText;
        this.emailText = emailText;
        this.websiteText = websiteText;
    }
}
