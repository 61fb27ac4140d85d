/*
 * Settings screen whose buttons call back into this fragment through the data-binding listener.
 * The stored PIN in AppPrefs decides the pin button's label and whether the two ask-PIN switches
 * can be used. The PIN dialog's callbacks rewrite those prefs and then redraw the controls.
 * Premium status from the billing view model shows or hides the remove-ads entry. Widget pinning
 * is offered only on Android O and later when the launcher supports it.
 */
package phosphorus.appusage.screens

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import javax.inject.Inject
import phosphorus.app.usage.screen.time.R
import phosphorus.appusage.databinding.SettingsFragmentBinding
import phosphorus.appusage.editcategory.EditCategoryActivity
import phosphorus.appusage.main.BillingViewModel
import phosphorus.appusage.main.MainApp
import phosphorus.appusage.utils.AppPrefs
import phosphorus.appusage.utils.TimeFormatter
import phosphorus.appusage.utils.notification.UsageNotifier
import phosphorus.appusage.widgets.TotalUsageWidget

class SettingsFragment : Fragment(), ActionListener {

    lateinit var binding: SettingsFragmentBinding
    @Inject
    lateinit var billingViewModel: BillingViewModel

    /**
     * Injection runs before super.onCreate, so billingViewModel is set before any view is built.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        (requireActivity().application as MainApp)
                .mainComponent.injectSyncTask(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = SettingsFragmentBinding.inflate(inflater,container,false)
        // The remove-ads entry is shown only when status is known to be false (not null) and the
        // app has ads. If the fragment has no context, the observer returns and leaves visibility
        // unchanged.
        billingViewModel.premiumStatus.observe(viewLifecycleOwner, Observer<Boolean?> { premium ->
            binding.removeAds.visibility =
                    if (premium != null && !premium &&
                        ((context ?: return@Observer).applicationContext as MainApp)
                                .hasAds()) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
        })
        binding.widgetButton.visibility = if (isWidgetSupported) View.VISIBLE else View.GONE
        refreshControls()
        binding.listener = this
        // The toggle's checked state is set before its listener is attached, so restoring the
        // saved state does not show or cancel the notification. The toggle stays unwired when no
        // context is available.
        context?.applicationContext?.let {
            val usageNotifier = UsageNotifier(it)
            binding.notificationServiceToggle.isChecked = usageNotifier.isNotificationActive
            binding.notificationServiceToggle.setOnCheckedChangeListener(
                NotificationToggleListener(usageNotifier, this))
        }
        return binding.root
    }

    /**
     * Shows or cancels the notification as the toggle changes, then logs the action under a
     * matching label.
     */
    private class NotificationToggleListener(
        private val usageNotifier: UsageNotifier,
        private val fragment: SettingsFragment,
    ) : CompoundButton.OnCheckedChangeListener {

        override fun onCheckedChanged(compoundButton: CompoundButton, enabled: Boolean) {
            val toggleText =
                if (enabled) {
                    usageNotifier.showNotification()
                    "Show notification"
                } else {
                    usageNotifier.cancelNotification()
                    "Hide notification"
                }
            // requireContext throws if the fragment is no longer attached when the toggle changes.
            TimeFormatter.logSelectEvent(toggleText, fragment.requireContext())
        }
    }

    /**
     * Reflects the stored PIN state. With a PIN, both switches are enabled and persist changes to
     * AppPrefs. Without one, they are disabled. Listeners attached by an earlier call stay in
     * place, so the isChecked assignments below can write the same value back to AppPrefs.
     */
    private fun refreshControls() {
        if (AppPrefs.getPin(requireContext()) != null) {
            binding.pinButton.setText(R.string.remove)
            binding.switchAskLimitReminder.isEnabled = true
            binding.switchAskAppLaunch.isEnabled = true
            binding.switchAskAppLaunch.setOnCheckedChangeListener { _, isChecked ->
                AppPrefs.setAskPinDigitox(requireContext(), isChecked)
            }
            binding.switchAskLimitReminder.setOnCheckedChangeListener { _, isChecked ->
                AppPrefs.setAskPinLimit(requireContext(), isChecked)
            }
        } else {
            binding.pinButton.setText(R.string.restr_pin_enter_new_pin)
            binding.switchAskLimitReminder.isEnabled = false
            binding.switchAskAppLaunch.isEnabled = false
        }
        // Checked states are read from prefs in both branches, so a disabled switch still shows
        // the saved value.
        binding.switchAskLimitReminder.isChecked = AppPrefs.isAskPinLimit(requireContext())
        binding.switchAskAppLaunch.isChecked = AppPrefs.isAskPinDigitox(requireContext())
    }

    override fun onRemoveAds() {
        TimeFormatter.logSelectEvent("Buy premium", requireContext())
        billingViewModel.launchPurchaseFlow(requireActivity())
    }

    override fun onShowLibraries() {
        val dialog = LibrariesFragment()
        dialog.show(requireActivity().supportFragmentManager, "third_party")
    }

    override fun onChangePin() {
        // Setting a PIN turns both ask-PIN options on. Verifying an existing PIN removes it and
        // turns both off. Either way the controls are redrawn afterwards.
        val listener: PinResultListener = object : PinResultListener {
            override fun onPinSet() {
                AppPrefs.setAskPinDigitox(requireContext(), true)
                AppPrefs.setAskPinLimit(requireContext(), true)
                refreshControls()
            }

            override fun onPinVerified() {
                AppPrefs.setPin(requireContext(), null)
                AppPrefs.setAskPinDigitox(requireContext(), false)
                AppPrefs.setAskPinLimit(requireContext(), false)
                refreshControls()
            }
        }
        // Mode 1 is passed when a PIN is stored, so the dialog verifies it before removal; mode 0
        // is passed when none is stored, so a new PIN is entered.
        val dialog = PinFragment.newInstance(if (AppPrefs.getPin(requireContext()) != null) 1 else 0)
        dialog.setListener(listener)
        dialog.show(childFragmentManager, "PinFragment")
    }

    override fun onEditCategories() {
        startActivity(Intent(requireContext(), EditCategoryActivity::class.java))
    }

    override fun onAddWidget() {
        // Below Android O the button does nothing. A null widget manager returns silently, and a
        // launcher without pin support gets a toast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val appWidgetManager: AppWidgetManager = (requireContext().getSystemService(AppWidgetManager::class.java)
                ?: return)
            if (appWidgetManager.isRequestPinAppWidgetSupported) {
                val widget = ComponentName(requireContext(), TotalUsageWidget::class.java)
                appWidgetManager.requestPinAppWidget(widget, null, null)
            } else {
                Toast.makeText(requireContext(), R.string.not_found, Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onSelect(mode: Int) {
        AppPrefs.setDayNightMode(requireContext(), mode)
        // The activity is recreated so the newly saved day/night mode takes effect.
        requireActivity().recreate()
    }

    /**
     * Recomputed on each read; it is false below O or when the widget manager is missing.
     */
    private val isWidgetSupported: Boolean
        get() =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val appWidgetManager = requireContext().getSystemService(AppWidgetManager::class.java)
                appWidgetManager?.isRequestPinAppWidgetSupported == true
            } else {
                false
            }

    companion object {
        @JvmStatic
        fun newInstance(): SettingsFragment {
            // The fragment is given an empty arguments bundle.
            val settingsFragment = SettingsFragment()
            val bundle = Bundle()
            settingsFragment.arguments = bundle
            return settingsFragment
        }
    }
}
