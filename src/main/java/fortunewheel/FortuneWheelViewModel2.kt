package fortunewheel

/**
 * The "add guest player" item at the end of the fortune wheel's player bar.
 */
class FortuneWheelViewModel2(private val onAction: () -> Unit) {

    fun onActionClicked() = onAction()
}
