/*
 * Declares the abstract binding for a treasure map victory screen. It holds an OK button, a prize
 * image, a label and a text as final view references, plus a bindable TrMapVictoryViewModel. A
 * subclass finds these views and passes them in through the constructor, which stores each one
 * once.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import de.sollatec.kitu.ui.treasuremap.victory.TrMapVictoryViewModel;

public abstract class TrMapVictoryBinding extends ViewDataBinding {
    @NonNull
    public final Button okButton;
    @NonNull
    public final ImageView prizeImage;
    @NonNull
    public final TextView victoryLabel;
    @NonNull
    public final TextView victoryText;
    @Bindable
    protected TrMapVictoryViewModel viewModel;

    protected TrMapVictoryBinding(Object _bindingComponent, View _root, int _localFieldCount, Button okButton, ImageView prizeImage, TextView victoryLabel, TextView victoryText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.okButton = okButton;
        this.prizeImage = prizeImage;
        this.victoryLabel = victoryLabel;
        this.victoryText = victoryText;
    }
}
