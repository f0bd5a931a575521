/*
 * Holds a card's title text, circular avatar and ProgressView. It exposes the progress view model
 * through a getter and an abstract setter that each concrete binding must implement.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.ui.profileoverview.ProfileOverviewItemViewModel;
import de.sollatec.kitu.ui.treasuremap.widgets.ProgressView;
import de.hdodenhof.circleimageview.CircleImageView;

public abstract class PlayerCardBinding extends ViewDataBinding {

    public final TextView titleText;
    public final CircleImageView avatar;
    public final ProgressView progress;
    protected ProfileOverviewItemViewModel progressModel;

    protected PlayerCardBinding(Object bindingComponent, View root, int localFieldCount, TextView titleText, CircleImageView avatar, ProgressView progress) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.avatar = avatar;
        this.progress = progress;
    }

    public ProfileOverviewItemViewModel getProgressModel() {
        return progressModel;
    }

    /**
     * Each concrete binding defines what setting the model does. The getter above returns whatever
     * the protected field holds, which is null until it is assigned.
     */
    public abstract void setProgressModel(ProfileOverviewItemViewModel progressModel);
}
