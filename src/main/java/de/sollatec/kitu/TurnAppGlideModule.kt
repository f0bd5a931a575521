/*
 * Declares an AppGlideModule subclass that overrides nothing, keeping Glide's defaults.
 */
package de.sollatec.kitu

import com.bumptech.glide.module.AppGlideModule

class TurnAppGlideModule : AppGlideModule()
