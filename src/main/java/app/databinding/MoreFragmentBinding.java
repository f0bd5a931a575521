/*
 * Abstract binding for a screen with five buttons exposed as final fields and a protected
 * MoreViewModel slot; a subclass supplies the buttons through the constructor and sets the model.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

import de.sollatec.kitu.ui.more.MoreViewModel;

public abstract class MoreFragmentBinding extends ViewDataBinding {

    protected MoreFragmentBinding(Object bindingComponent, View root, int localFieldCount,
            Button firstButton, Button secondButton, Button thirdButton, Button fourthButton, Button fifthButton) {
        super(bindingComponent, root, localFieldCount);
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.fourthButton = fourthButton;
        this.fifthButton = fifthButton;
    }

    /**
     * Left null here; MoreFragmentBindingImpl.setViewModel fills it, and its click handling reads
     * it.
     */
    protected MoreViewModel mViewModel;
    public final Button firstButton;
    public final Button secondButton;
    public final Button thirdButton;
    public final Button fourthButton;
    public final Button fifthButton;

}
