/*
 * Abstract binding for a screen split into top and bottom ConstraintLayouts, with a ScrollView, a
 * divider and a LinearLayout of buttons, plus four nested bindings for the header, info, content
 * and footer sections and a protected ExercisePlaybackViewModel slot.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.exercise.ExercisePlaybackViewModel;

public abstract class ScreenLayoutBinding
extends ViewDataBinding {
    public final LinearLayout buttonContainer;
    public final ConstraintLayout bottomContainer;
    public final ContentSectionBinding contentSection;
    public final CategoryItemBinding footerSection;
    public final VideoBinding headerSection;
    public final ExerciseTopBarBinding infoSection;
    public final ScrollView scrollView;
    public final View divider;
    public final ConstraintLayout topContainer;
    protected ExercisePlaybackViewModel viewModel;

    /**
     * Nested sections arrive as bindings of their own, so their views are reached through those
     * objects, such as contentSection.container; arguments are assigned by parameter order, which
     * differs from the field order.
     */
    protected ScreenLayoutBinding(Object bindingComponent, View view, int localFieldCount, ConstraintLayout topContainer, ConstraintLayout bottomContainer, ContentSectionBinding contentSection, View divider, VideoBinding headerSection, ExerciseTopBarBinding infoSection, LinearLayout buttonContainer, ScrollView scrollView, CategoryItemBinding footerSection) {
        super(bindingComponent, view, localFieldCount);
        this.topContainer = topContainer;
        this.bottomContainer = bottomContainer;
        this.contentSection = contentSection;
        this.divider = divider;
        this.headerSection = headerSection;
        this.infoSection = infoSection;
        this.buttonContainer = buttonContainer;
        this.scrollView = scrollView;
        this.footerSection = footerSection;
    }
}
