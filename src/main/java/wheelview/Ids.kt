package wheelview

import de.sollatec.kitu.R

/** Dimensions of the fortune wheel. */
object DimensionIds {
    /** Size of the wheel that the item sizes are designed for; larger wheels scale them up. */
    val wheelSize = R.dimen.fortune_wheel_size
    /** Base size of the items on the wheel. */
    val itemTextSize = R.dimen.fortune_wheel_item_text_size
}

/** Drawables of the fortune wheel. */
object DrawableIds {
    val stand = R.drawable.fortune_wheel_stand
    val hub = R.drawable.fortune_wheel_hub
    val pointer = R.drawable.fortune_wheel_pointer
}

/** The FortuneWheelView styleable and its text attribute. */
object StyleableIds {
    val fortuneWheelView: IntArray = R.styleable.FortuneWheelView
    val fortuneWheelViewText = R.styleable.FortuneWheelView_wheelText
}
