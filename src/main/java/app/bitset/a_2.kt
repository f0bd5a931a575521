/*
 * Defines named error codes, each bound to an integer that b() returns. The companion maps an
 * integer back to its constant.
 */
package app.bitset

enum class a_2(private val e: Int) {
    NO_ERROR(0x0),
    PROTOCOL_ERROR(0x1),
    INTERNAL_ERROR(0x2),
    FLOW_CONTROL_ERROR(0x3),
    SETTINGS_TIMEOUT(0x4),
    STREAM_CLOSED(0x5),
    FRAME_SIZE_ERROR(0x6),
    REFUSED_STREAM(0x7),
    CANCEL(0x8),
    COMPRESSION_ERROR(0x9),
    CONNECT_ERROR(0xa),
    ENHANCE_YOUR_CALM(0xb),
    INADEQUATE_SECURITY(0xc),
    HTTP_1_1_REQUIRED(0xd);

    fun b(): Int = e

    companion object a_3 {
        /**
         * Scans values() in order and returns the first code match, or null when none matches; 0xb
         * gives ENHANCE_YOUR_CALM and 0xe gives null.
         */
        fun a(code: Int): a_2? {
            for (errorCode in values()) {
                if (errorCode.b() == code) {
                    return errorCode
                }
            }
            return null
        }
    }
}
