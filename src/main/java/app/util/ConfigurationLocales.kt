package app.util

import android.content.res.Configuration
import android.os.Build
import java.util.Locale

/**
 * Returns the primary locale from the configuration.
 * Uses `locales` on API 24+ and the older `locale` field below that.
 */
public fun Configuration.getPrimaryLocale(): Locale =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) locales[0] else locale
