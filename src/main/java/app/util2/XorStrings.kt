package app.util2

/**
 * Utility class for decoding strings using XOR operation with a predefined key.
 */
class XorStrings {

    companion object {

        /**
         * Decodes the input string using XOR operation with the predefined key.
         *
         * @param input The string to be decoded.
         * @return The decoded string.
         */
        fun decode(input: String): String {
            val decoded = StringBuilder()
            val key = charArrayOf()

            for (i in input.indices) {
                // The key is applied in blocks of 8 characters
                val c = input[i].code xor key[i % 8].code
                decoded.append(c.toChar())
            }

            return decoded.toString()
        }

        fun getEmptyText(): String {
            return decode("")
        }

        fun getBlankText(): String {
            return decode("")
        }
    }

}
