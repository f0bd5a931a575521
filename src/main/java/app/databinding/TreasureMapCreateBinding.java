/*
 * Holds the views of the treasure map creation layout as public final fields, plus a protected
 * TrMapCreateViewModel for a subclass to bind. The constructor stores each view it is handed and
 * passes the binding component, root and observable slot count to ViewDataBinding. It reads
 * nothing from the model and sets no listeners, so all binding behavior belongs to a subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.yarolegovich.discretescrollview.DiscreteScrollView;

import de.sollatec.kitu.ui.treasuremap.creation.TrMapCreateViewModel;
import de.sollatec.kitu.ui.treasuremap.widgets.TitleView;

public abstract class TreasureMapCreateBinding extends ViewDataBinding {

    public final Button confirmButton;
    public final FrameLayout frameFirst;
    public final FrameLayout frameSecond;
    public final ScrollView scrollContainer;
    public final ConstraintLayout layoutFirst;
    public final ConstraintLayout layoutSecond;
    public final ConstraintLayout layoutThird;
    public final TextView labelFirst;
    public final TextView labelSecond;
    public final TextView labelThird;
    public final RecyclerView itemList;
    public final TextView countText;
    public final DiscreteScrollView carousel;
    public final TitleView headerView;
    public final TitleView footerView;
    public final TitleView sidebarTitle;
    /**
     * This field is protected and has no setter here, so only subclasses assign and read the
     * model.
     */
    protected TrMapCreateViewModel viewModel;

    /**
     * The sixteen view arguments come in the same order as the fields and each is stored
     * unchanged. localFieldCount is passed straight through to size the observable slots.
     */
    protected TreasureMapCreateBinding(Object bindingComponent, View root, int localFieldCount, Button confirmButton, FrameLayout frameFirst, FrameLayout frameSecond, ScrollView scrollContainer, ConstraintLayout layoutFirst, ConstraintLayout layoutSecond, ConstraintLayout layoutThird, TextView labelFirst, TextView labelSecond, TextView labelThird, RecyclerView itemList, TextView countText, DiscreteScrollView carousel, TitleView headerView, TitleView footerView, TitleView sidebarTitle) {
        super(bindingComponent, root, localFieldCount);
        this.confirmButton = confirmButton;
        this.frameFirst = frameFirst;
        this.frameSecond = frameSecond;
        this.scrollContainer = scrollContainer;
        this.layoutFirst = layoutFirst;
        this.layoutSecond = layoutSecond;
        this.layoutThird = layoutThird;
        this.labelFirst = labelFirst;
        this.labelSecond = labelSecond;
        this.labelThird = labelThird;
        this.itemList = itemList;
        this.countText = countText;
        this.carousel = carousel;
        this.headerView = headerView;
        this.footerView = footerView;
        this.sidebarTitle = sidebarTitle;
    }

}
