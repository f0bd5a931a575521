/*
 * Holds final references to a map screen's views: a MapView, a horizontal scroll view, a title
 * text, an action button, two images and several layouts, plus a protected TrMapViewModel slot. A
 * subclass passes the views in once through the constructor. Nothing here reads or binds the view
 * model.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import de.sollatec.kitu.ui.treasuremap.TrMapViewModel;
import de.sollatec.kitu.ui.treasuremap.widgets.MapView;

public abstract class TreasureMapBinding extends ViewDataBinding {

    protected TreasureMapBinding(Object bindingComponent, View root, int localFieldCount,
            LinearLayout contentLayout, ImageView leftImage, ImageView rightImage, TextView titleText, Button actionButton, MapView mapView, FrameLayout overlayLayout, HorizontalScrollView scrollView, ConstraintLayout rootLayout, FrameLayout bottomLayout) {
        // The base class is initialised first; localFieldCount sets how many observed slots a
        // subclass may register.
        super(bindingComponent, root, localFieldCount);
        this.contentLayout = contentLayout;
        this.leftImage = leftImage;
        this.rightImage = rightImage;
        this.titleText = titleText;
        this.actionButton = actionButton;
        this.mapView = mapView;
        this.overlayLayout = overlayLayout;
        this.scrollView = scrollView;
        this.rootLayout = rootLayout;
        this.bottomLayout = bottomLayout;
    }

    /**
     * No setter is declared here, so it stays null until a subclass assigns it.
     */
    protected TrMapViewModel viewModel;
    public final LinearLayout contentLayout;
    public final ImageView leftImage;
    public final ImageView rightImage;
    public final TextView titleText;
    public final Button actionButton;
    public final MapView mapView;
    public final FrameLayout overlayLayout;
    public final HorizontalScrollView scrollView;
    public final ConstraintLayout rootLayout;
    public final FrameLayout bottomLayout;

}
