/*
 * Holds the PrivacyViewModel for the privacy binding; PrivacyBinding's setPrivacyModel assigns it,
 * and executeBindings reads its URL.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import de.sollatec.kitu.ui.info.privacy.PrivacyViewModel;

public abstract class PrivacyBindingBase extends ViewDataBinding {
  protected PrivacyViewModel mPrivacyModel;

  protected PrivacyBindingBase(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
