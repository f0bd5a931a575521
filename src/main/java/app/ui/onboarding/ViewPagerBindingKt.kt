/*
 * Two-way data binding for a ViewPager's current page through the currentPage attribute.
 * setCurrentPage scrolls there with animation, and when the page changes, binding reads the page
 * back through getCurrentPage.
 */
@file:JvmName("ViewPagerBindingKt")

package app.ui.onboarding

import androidx.databinding.BindingAdapter
import androidx.databinding.InverseBindingAdapter
import androidx.databinding.InverseBindingListener
import androidx.viewpager.widget.ViewPager

@InverseBindingAdapter(attribute = "currentPage")
fun ViewPager.getCurrentPage() = currentItem

@BindingAdapter("currentPageAttrChanged")
fun ViewPager.setOnPageChanged(attrChanged: InverseBindingListener) {
    addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }

        override fun onPageSelected(position: Int) {
        }

        // onChange fires on every scroll state change rather than on selection, so one swipe can
        // make binding re-read currentItem several times.
        override fun onPageScrollStateChanged(state: Int) {
            attrChanged.onChange()
        }
    })
}

@BindingAdapter("setCurrentPage")
fun ViewPager.setCurrentPage(page: Int) {
    setCurrentItem(page, true)
}
