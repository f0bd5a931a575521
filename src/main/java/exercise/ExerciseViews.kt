/*
 * Supplies data-binding adapters for the exercise screen. Write-only extension properties pass a
 * bound value straight to a PlayerView, Guideline or ImageView, and JvmStatic wrappers call them.
 * animateChildVisibility moves a LinearLayout row from one set of visible children to another in
 * two stages. First the currently visible children slide into the row's centre while fading. Then
 * a posted callback swaps visibility so only children whose Int tag is in the new list stay shown,
 * and the second stage spreads them from the centre to their slots while fading in. Both stages
 * assume every child has the width of the last visible one.
 */
package exercise

import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.constraintlayout.widget.Guideline
import androidx.databinding.BindingAdapter

import app.util.AnimationGroup

import com.bumptech.glide.Glide
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView

import de.sollatec.kitu.R

import logging.Logger

object ExerciseViews {

    /**
     * Each property here has a fixed getter and only its setter reaches the view, so reading one
     * tells nothing about the view's current state.
     */
    @set:BindingAdapter("exerciseMediaBind")
    var PlayerView.mediaPlayer: Player?
        get() = null
        set(value) {
            player = value
        }

    @set:BindingAdapter("controllerVisible")
    var PlayerView.controllerVisibility: Boolean
        get() = true
        set(value) {
            useController = value
        }

    /**
     * setGuidelinePercent places the guideline at that fraction of its parent, e.g. 0.5 for the
     * middle.
     */
    @set:BindingAdapter("guidelineVPercent")
    var Guideline.vPercent: Float
        get() = 1.0f
        set(value) {
            setGuidelinePercent(value)
        }

    @set:BindingAdapter("arrowDirection")
    var ImageView.arrowDirection: Boolean
        get() = false
        set(value) {
            // true selects the down arrow and false the up arrow.
            val iconId = when (value) {
                true -> {
                    R.drawable.ic_w_arrow_down
                }
                false -> {
                    R.drawable.ic_w_arrow_up
                }
            }

            // The drawable resource is loaded through Glide into this same ImageView rather than
            // set on it directly.
            Glide.with(this)
                .load(iconId)
                .into(this)
        }

    @set:BindingAdapter("resizeMode")
    var PlayerView.playerResizeMode: Int
        get() = 1
        set(value) {
            resizeMode = value
        }

    // Static forms of the setters above, as the binding classes call them.
    @JvmStatic
    fun setPlayer(view: PlayerView, player: Player?) {
        view.mediaPlayer = player
    }

    @JvmStatic
    fun setUseController(view: PlayerView, visible: Boolean) {
        view.controllerVisibility = visible
    }

    @JvmStatic
    fun setGuidePercent(view: Guideline, percent: Float) {
        view.vPercent = percent
    }

    @JvmStatic
    fun setArrowIcon(view: ImageView, down: Boolean) {
        view.arrowDirection = down
    }

    @JvmStatic
    fun setResizeMode(view: PlayerView, mode: Int) {
        view.playerResizeMode = mode
    }

    @JvmStatic
    @BindingAdapter("viewGroupVisibility")
    fun animateChildVisibility(
        view: LinearLayout,
        visibleIds: List<Int>?
    ) {
        // A null list leaves the row exactly as it is.
        visibleIds ?: return

        val childList = mutableListOf<View>()
        val handledGoneList = mutableListOf<View>()
        val handledVisibleList = mutableListOf<View>()

        // Ends up as the width plus start and end margins of the last visible child, and every
        // slot computed below uses it.
        var oldChildWidth = 0

        // Each child is cast to RelativeLayout with LinearLayout params. If a cast fails, the loop
        // stops, the error is logged, and the lists and width keep only what was gathered up to
        // that child.
        try {
            oldChildWidth = view.run {
                for (i in 0 until childCount) {
                    val child = this.getChildAt(i)
                    childList.add(child)

                    // Children visible now form the set that stage one collapses into the centre.
                    if (child.visibility == View.VISIBLE) {
                        handledVisibleList.add(child)
                        val lp = (child as RelativeLayout).layoutParams as LinearLayout.LayoutParams
                        val viewWidth = child.width + lp.marginStart + lp.marginEnd
                        oldChildWidth = viewWidth
                        continue
                    }

                    handledGoneList.add(child)
                }

                oldChildWidth
            }
        } catch (e: Exception) {
            Logger.forest.logThrowable(e)
        }

        val goneList = mutableListOf<View>()
        val visibleList = mutableListOf<View>()

        // Each id must match some child's tag, otherwise first() throws. A repeated id adds the
        // same child twice.
        visibleIds.forEach { id ->
            val childWithId = childList.filter { it.tag == id }
            visibleList.add(childWithId.first())
        }

        // Every child needs an Int tag for this cast. Children not named in the new list are
        // hidden between the stages.
        childList.forEach { child ->
            if (visibleIds.contains(child.tag as Int)) return@forEach
            goneList.add(child)
        }

        // Slot example: with a row width of 1000, childWidth 200 and three visible children, the
        // offset is 500 - 1*200 = 300. One half width is subtracted for an odd count, giving 200,
        // so the slots start at 200, 400 and 600. Two children give 300 and 500.
        val childWidth = oldChildWidth

        //old - visible
        val offSetFirst =
            ((view.width / 2) - (handledVisibleList.size / 2 * childWidth)).let {
                if (handledVisibleList.size % 2 == 1) it - childWidth / 2 else it
            }

        val oldViewXPositions =
            (1..handledVisibleList.size).mapIndexed { index, _ ->
                (offSetFirst + index * childWidth)
            }

        // fillBefore and fillAfter hold each view at its animated transform until the listeners
        // below call clearAnimation.
        val oldAnimGroup = AnimationGroup().apply {
            fillBefore = true
            fillAfter = true
        }

        handledVisibleList.forEachIndexed { index, _ ->
            val centerOffSet = (view.width / 2) - (childWidth / 2)
            // diff is the slot's distance from the centre slot start (500 - 100 = 400 in the
            // example), so -200, 0 and 200. Each child moves by -diff, so the outer ones travel
            // 200 toward the centre and the middle one stays put.
            val diff = oldViewXPositions[index] - centerOffSet
            // Both vertical deltas are 0, so the movement is horizontal only.
            val animationMoveLeft =
                TranslateAnimation(
                    Animation.RELATIVE_TO_SELF,
                    0f,
                    Animation.ABSOLUTE,
                    -diff.toFloat(),
                    Animation.RELATIVE_TO_PARENT,
                    0f,
                    Animation.RELATIVE_TO_PARENT,
                    0f
                ).apply {
                    // Every animation in both stages lasts 300 ms.
                    duration = 300
                }

            oldAnimGroup.addAnimation(animationMoveLeft, handledVisibleList[index])

            val animationFaded =
                AlphaAnimation(1f, 0.3f).apply {
                    duration = 300
                }

            oldAnimGroup.addAnimation(animationFaded, handledVisibleList[index])

            // The row child dims to 0.3 while its first child, the content, fades out completely.
            val animationContentFadingOut =
                AlphaAnimation(1f, 0f).apply {
                    duration = 300
                }

            // Each animated child must be a ViewGroup whose first child is the content to fade.
            val child = handledVisibleList[index] as ViewGroup
            val content = child.getChildAt(0)

            oldAnimGroup.addAnimation(animationContentFadingOut, content)
        }

        // Same centring formula as offSetFirst, applied to the size of the new set but still using
        // the old child width.
        val offSetSecond =
            ((view.width / 2) - (visibleList.size / 2 * childWidth)).let {
                if (visibleList.size % 2 == 1) it - childWidth / 2 else it
            }

        val viewXPositions =
            (1..visibleList.size).mapIndexed { index, _ ->
                (offSetSecond + index * childWidth)
            }

        val animGroup = AnimationGroup().apply {
            fillBefore = true
            fillAfter = true
        }

        visibleList.forEachIndexed { index, _ ->
            val centerOffSet = (view.width / 2) - (childWidth / 2)

            val diffCount = viewXPositions[index] - centerOffSet

            // Reverse of stage one: each new child starts offset by -diffCount, which is the
            // centre slot, and ends at its own laid-out position.
            val animationMoveRight =
                TranslateAnimation(
                    Animation.ABSOLUTE,
                    -diffCount.toFloat(),
                    Animation.RELATIVE_TO_SELF,
                    0f,
                    Animation.RELATIVE_TO_PARENT,
                    0f,
                    Animation.RELATIVE_TO_PARENT,
                    0f
                ).apply {
                    duration = 300
                }

            animGroup.addAnimation(animationMoveRight, visibleList[index])

            val animationFaded =
                AlphaAnimation(0.3f, 1f).apply {
                    duration = 300
                }

            animGroup.addAnimation(animationFaded, visibleList[index])

            val animationContentFadingIn =
                AlphaAnimation(0f, 1f).apply {
                    duration = 300
                }

            val child = visibleList[index] as ViewGroup
            val childAt = child.getChildAt(0)

            animGroup.addAnimation(animationContentFadingIn, childAt)
        }

        // Stage two is chained here, so it starts only after stage one reports its end.
        oldAnimGroup.animationListener = (object : Animation.AnimationListener{
            override fun onAnimationRepeat(animation: Animation?) {}

            override fun onAnimationEnd(finishedAnimation: Animation?) {
                childList.forEach { }

                // Posted to the view's queue, so the swap runs after this callback returns. Old
                // transforms are cleared and visibilities are set before stage two starts.
                view.post {
                    //New content visible
                    visibleList.forEach { child ->
                        val child = (child as ViewGroup)
                        child.getChildAt(0).clearAnimation()
                        child.clearAnimation()
                        // The new set becomes visible before its entry animation begins.
                        child.visibility = View.VISIBLE
                    }

                    //Hide old content
                    goneList.forEach { child ->
                        val child = (child as ViewGroup)
                        child.getChildAt(0).clearAnimation()
                        child.clearAnimation()
                        // Every other child, including ones hidden before this call, is set to
                        // GONE.
                        child.visibility = View.GONE
                    }

                    animGroup.startAnimations()
                }
            }

            override fun onAnimationStart(animation: Animation?) {}
        })

        animGroup.animationListener = (object : Animation.AnimationListener{
            override fun onAnimationRepeat(animation: Animation?) {}

            // Once stage two ends, the transforms kept by fillAfter are cleared on every child and
            // its content. Each child is left at its laid-out place without the animated offset or
            // alpha.
            override fun onAnimationEnd(finishedAnimation: Animation?) {
                childList.forEach { child ->
                    child.clearAnimation()
                    (child as ViewGroup).getChildAt(0).clearAnimation()
                }
            }

            override fun onAnimationStart(animation: Animation?) {}
        })

        // Only stage one starts here; stage two follows from its end listener.
        oldAnimGroup.startAnimations()
    }
}
