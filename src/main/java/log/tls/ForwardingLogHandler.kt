/*
 * Each record's logger name, its level as mapped by LogLevelMapper, its unformatted message and
 * its throwable go to LogBackend. The handler holds no state, so close and flush are empty.
 */
package log.tls

import java.util.logging.Handler
import java.util.logging.LogRecord

// Forwards java.util.logging records to LogBackend
object ForwardingLogHandler : Handler() {
    override fun close() {}
    override fun flush() {}

    override fun publish(record: LogRecord) {
        LogBackend.log(
            record.loggerName,
            LogLevelMapper.logLevel(record),
            record.message,
            record.thrown
        )
    }
}
