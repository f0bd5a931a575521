package app.resources

/**
 * The screen in front; the activity asks it first on a back press.
 */
interface NavigationHost {
    /**
     * @return true when the back press was handled and nothing else is to happen
     */
    fun handleBackPressed(): Boolean
}
