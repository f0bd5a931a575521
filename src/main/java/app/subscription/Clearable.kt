package app.subscription

/**
 * Something that holds a running subscription and its dialogs and can end them.
 */
interface Clearable {
    fun clear()
}
