/*
 * Hosts the consent platform's privacy settings inside a full-screen container and navigates back
 * when the platform reports completion or an error. Once the view exists, it binds the layout and,
 * while started, collects the event flow from showPrivacySettings, swapping in each view it
 * receives. The binding is cleared when the view is destroyed, so requireBinding only works
 * between those two callbacks.
 */
package com.raltalor.purple.android.cmp

import android.os.Bundle
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.raltalor.purple.android.AppComponent
import com.raltalor.purple.android.app.CrashReportManager
import com.raltalor.purple.android.consent.ConsentManagementPlatform
import com.raltalor.purple.android.consent.ConsentScreenEvent
import com.raltalor.purple.android.ui.ActionBarConfig
import com.raltalor.purple.android.ui.TrackingFragment
import databinding.PrivacyManagerBinding
import javax.inject.Inject
import com.raltalor.purple.android.R.layout as LayoutIds
import com.raltalor.purple.android.R.id as SplashIds

class PrivacyManagerFragment : TrackingFragment(LayoutIds.privacy_manager) {

  @Inject
  lateinit var consentManagementPlatform: ConsentManagementPlatform

  /**
   * Nullable so the view hierarchy is not held after onDestroyCustomView.
   */
  private var binding: PrivacyManagerBinding? = null

  private fun requireBinding() = binding!!

  override fun onCustomViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onCustomViewCreated(view, savedInstanceState)
    binding = PrivacyManagerBinding.bind(view)
    viewLifecycleOwner.lifecycleScope.launchWhenStarted {
      val consentFlow =
        consentManagementPlatform.showPrivacySettings(requireActivity(), SplashIds.privacyManagerContainer)
      consentFlow.collect { event ->
        when (event) {
          is ConsentScreenEvent.ShowView -> {
            val container = requireBinding().container
            // Removing old children first leaves only the newest platform view, sized to fill the
            // container.
            container.removeAllViews()
            container.addView(event.view, MATCH_PARENT, MATCH_PARENT)
          }
          is ConsentScreenEvent.ShowError -> {
            // The error is logged before the fragment leaves, so the user is not left on an empty
            // screen.
            CrashReportManager.logException("Error showing privacy manager", event.exception)
            findNavController().popBackStack()
          }
          ConsentScreenEvent.Dismissed -> {
            // nothing to do, the user closed the privacy manager
          }
          ConsentScreenEvent.Completed -> {
            // With DefaultConsentManagementPlatform, this is the first and only event, so the
            // fragment closes immediately.
            findNavController().popBackStack()
          }
          ConsentScreenEvent.Hidden -> {
            // nothing to do, the view is already hidden
          }
        }
      }
    }
  }

  override fun onDestroyCustomView() {
    super.onDestroyCustomView()
    binding = null
  }

  override val fragmentConfig: ActionBarConfig
    get() = ActionBarConfig(
      showActionBar = false,
      lockAppMenu = true,
      showStatusBar = true
    )

  override fun injectActivityComponent(component: AppComponent) {
    // Fills the lateinit consentManagementPlatform, which is read once the view is created.
    component.inject(this)
  }
}
