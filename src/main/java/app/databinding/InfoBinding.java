/*
 * Exposes an info screen's three logos and two text views as final fields set once in the
 * constructor, plus an InfoViewModel variable that InfoBindingImpl, which extends this class,
 * assigns.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import de.sollatec.kitu.ui.info.main.InfoViewModel;

public abstract class InfoBinding extends ViewDataBinding {

    /**
     * Protected so InfoBindingImpl can assign it in setViewModel.
     */
    @Bindable
    protected InfoViewModel viewModel;
    @NonNull
    public final ImageView firstLogo;
    @NonNull
    public final TextView firstText;
    @NonNull
    public final ImageView secondLogo;
    @NonNull
    public final TextView secondText;
    @NonNull
    public final ImageView thirdLogo;

    /**
     * localFieldCount goes to the ViewDataBinding base; InfoBindingImpl passes 0 because it
     * registers no observables.
     */
    protected InfoBinding(
            Object bindingComponent,
            View root,
            int localFieldCount,
            ImageView firstLogo,
            TextView firstText,
            ImageView secondLogo,
            TextView secondText,
            ImageView thirdLogo
    ) {

        super(bindingComponent, root, localFieldCount);
        this.firstLogo = firstLogo;
        this.firstText = firstText;
        this.secondLogo = secondLogo;
        this.secondText = secondText;
        this.thirdLogo = thirdLogo;
    }

}
