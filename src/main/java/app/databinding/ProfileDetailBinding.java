/*
 * Keeps final references to the views of a profile detail layout (avatar, name and info texts,
 * badge, progress view, dividers and a RecyclerView), filled once by the constructor, plus a
 * protected view model slot.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import de.sollatec.kitu.ui.profile.detail.ProfileDetailViewModel;
import de.sollatec.kitu.ui.treasuremap.widgets.ProgressView;
import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ProfileDetailBinding extends ViewDataBinding {

    public final ConstraintLayout rootLayout;
    public final ImageView badgeImage;
    public final CircleImageView avatarImage;
    public final TextView nameText;
    public final View separator;
    public final RecyclerView treasuresList;
    public final View divider;
    public final TextView infoText;
    public final ProgressView progressView;
    protected ProfileDetailViewModel viewModel;

    /**
     * The parameters come in a different order from the fields. divider and separator are both
     * View, and nameText and infoText are both TextView, so a swapped argument still compiles but
     * binds the wrong view. ProfileDetailContentBinding depends on this order when it passes slots
     * by position.
     */
    protected ProfileDetailBinding(Object bindingComponent, View root, int localFieldCount, CircleImageView avatarImage, TextView nameText, ProgressView progressView, View divider, ImageView badgeImage, TextView infoText, View separator, RecyclerView treasuresList, ConstraintLayout rootLayout) {
        super(bindingComponent, root, localFieldCount);
        this.avatarImage = avatarImage;
        this.nameText = nameText;
        this.progressView = progressView;
        this.divider = divider;
        this.badgeImage = badgeImage;
        this.infoText = infoText;
        this.separator = separator;
        this.treasuresList = treasuresList;
        this.rootLayout = rootLayout;
    }
}
