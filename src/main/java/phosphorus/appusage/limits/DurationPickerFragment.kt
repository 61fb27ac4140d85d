/*
 * A bottom sheet for picking an hours-and-minutes limit, which reports the choice or its removal
 * to a DurationListener and then closes. newInstance stores the starting duration and title in
 * arguments, and onCreateView reads them into two number pickers and wires the buttons.
 * setAdsEnabled decides whether to show the picker directly or a rewarded-ad screen first. The
 * loaded ad and its load time are kept on MainApp, so a later sheet can reuse them. A main-looper
 * Handler polls the accessibility setting every 500 ms after the user opens Settings, and
 * onDestroy clears it.
 */
package phosphorus.appusage.limits

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import phosphorus.app.usage.screen.time.R
import phosphorus.appusage.databinding.DurationPickerBinding
import phosphorus.appusage.main.MainActivity
import phosphorus.appusage.main.MainApp
import phosphorus.appusage.main.base.BaseBillingBottomSheet
import phosphorus.appusage.utils.AppPrefs
import phosphorus.appusage.utils.MyAccessibilityService
import phosphorus.appusage.utils.NativeAdHelper
import phosphorus.appusage.utils.TimeFormatter
import timber.log.Timber
import java.util.concurrent.TimeUnit

class DurationPickerFragment : BaseBillingBottomSheet() {
    
    /**
     * Both callbacks are followed by dismiss(), so the listener does not need to close the sheet.
     */
    interface DurationListener {
        fun onDurationSet(hours: Int, minutes: Int)
        fun onDurationCleared()
    }

    companion object {
        @JvmStatic
        fun newInstance(initialDuration: Long, title: String): DurationPickerFragment {
            // The keys "initial_duration" and "app_info" must match the reads in onCreateView. The
            // duration is in milliseconds, because it is split there using
            // TimeFormatter.HOUR_MILLIS and MINUTE_MILLIS.
            return DurationPickerFragment().apply {
                arguments = Bundle().apply {
                    putLong("initial_duration", initialDuration)
                    putString("app_info", title)
                }
            }
        }
    }

    private lateinit var binding: DurationPickerBinding

    /**
     * Must be set by the caller; while it is null, Set and Remove do nothing.
     */
    var listener: DurationListener? = null
    
    /**
     * Closes the sheet only if MainApp still holds an ad. The reward handler nulls interstitialAd,
     * so after an earned reward the sheet stays open on the picker. Clearing lastAdTime and the ad
     * forces the next setAdsEnabled to load a fresh one.
     */
    var fullScreenCallback: FullScreenContentCallback = object : FullScreenContentCallback() {
        override fun onAdDismissedFullScreenContent() {
            context?.let { sContext ->
                Timber.d("onAdDismissedFullScreenContent")

                val app = sContext.applicationContext as MainApp
                if (app.interstitialAd != null) {
                    dismiss()
                    app.lastAdTime = 0
                    app.interstitialAd = null
                }
            }
        }

        override fun onAdShowedFullScreenContent() {
        }
    }

    /**
     * The context check skips the work once the fragment is detached. On success the ad is cached
     * with its time for the one-hour reuse check in setAdsEnabled. On failure the user goes
     * straight to the picker, so a load error never blocks them.
     */
    private val rewardedCallback = object : RewardedAdLoadCallback() {
        override fun onAdLoaded(rewardedAd: RewardedAd) {
            context?.let { sContext ->

                showRewardedContent()

                val app = sContext.applicationContext as MainApp
                rewardedAd.fullScreenContentCallback = fullScreenCallback
                app.interstitialAd = rewardedAd
                app.lastAdTime = System.currentTimeMillis()
            }
        }

        override fun onAdFailedToLoad(adError: LoadAdError) {
            context?.let {
                showMainContent()
            }
        }
    }

    /**
     * Bound to the main looper, so each poll runs on the UI thread and can touch the binding.
     */
    private val handler = Handler(Looper.getMainLooper())

    // Polls until the accessibility service is enabled, then returns to the main screen
    private val permissionChecker = object : Runnable {

        override fun run() {
            activity?.let { fragmentActivity ->
                if (MyAccessibilityService.isAccessibilityEnabled(fragmentActivity)) {
                    // Drops any poll still queued, so the MainActivity launch below happens once.
                    handler.removeCallbacksAndMessages(null)
                    AppPrefs.setLimitReminderEnabled(fragmentActivity, true)

                    Intent(fragmentActivity, MainActivity::class.java).apply {
                        // REORDER_TO_FRONT brings the existing MainActivity back over the Settings
                        // screen rather than stacking a new one.
                        addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                        startActivity(this)
                    }
                    binding.reminderHintContainer.visibility = View.GONE
                } else {
                    Timber.d("Duration Picker checking permission")
                    // Polling also stops if the activity is gone, because nothing is reposted
                    // then.
                    handler.postDelayed(this, 500L)
                }
            }
        }
    }

    /**
     * Called from every showRewardedContent, so the listeners are replaced each time rather than
     * added twice.
     */
    private fun setupClickListeners() {
        binding.removeAdsButton.setOnClickListener {
            billingViewModel.launchPurchaseFlow(requireActivity())
        }

        binding.watchRewardedAdsButton.setOnClickListener {
            val app = requireActivity().applicationContext as MainApp
            // With no cached ad the tap does nothing. After a reward the ad is dropped, so it is
            // not shown a second time.
            app.interstitialAd?.let { item ->
                item.show(requireActivity(), object : OnUserEarnedRewardListener {
                    override fun onUserEarnedReward(rewardItem: RewardItem) {
                        Timber.d("user earned reward")
                        context?.let {
                            Timber.d("user earned reward context not null")
                            AppPrefs.updateAdsTime(it)
                            showMainContent()
                            app.lastAdTime = 0
                            app.interstitialAd = null
                        }
                    }
                })
            }
        }
    }

    /**
     * There are three outcomes. If ads are disabled or AppPrefs says none are due, the picker is
     * shown. If a cached ad is under an hour old, it is reused; for example, an ad loaded 30
     * minutes ago gives 1,800,000 < 3,600,000 ms. Otherwise a new load is started, and
     * rewardedCallback picks the screen.
     */
    override fun setAdsEnabled(enabled: Boolean) {
        context?.let { sContext ->
            if (enabled && AppPrefs.shouldShowAds(sContext)) {
                val app = sContext.applicationContext as MainApp
                // Reuse an ad loaded less than an hour ago
                if (app.interstitialAd != null && (System.currentTimeMillis() - app.lastAdTime) < TimeUnit.HOURS.toMillis(
                        1
                    )
                ) {
                    showRewardedContent()
                } else {
                    RewardedAd.load(
                        sContext,
                        getString(R.string.admob_rewarded_add_id),
                        NativeAdHelper.getAdRequest(),
                        rewardedCallback
                    )
                }
            } else {
                showMainContent()
            }
        }
    }

    private fun showRewardedContent() {
        setupClickListeners()

        binding.progress.visibility = View.GONE
        // INVISIBLE, not GONE, keeps the picker's layout space while the ad prompt covers it.
        binding.mainContainer.visibility = View.INVISIBLE
        binding.rewardedContainer.visibility = View.VISIBLE
    }

    /**
     * Also refreshes the accessibility hint, since the picker is about to be visible.
     */
    fun showMainContent() {
        binding.progress.visibility = View.GONE
        binding.mainContainer.visibility = View.VISIBLE
        binding.rewardedContainer.visibility = View.INVISIBLE

        updateReminderHint()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DurationPickerBinding.inflate(inflater, container, false)

        // Zero is shown as a bare "0". Any other value is turned into milliseconds and formatted;
        // for example, 2 becomes TimeUnit.HOURS.toMillis(2) = 7,200,000.
        binding.hour.setFormatter { value ->
            when (value) {
                0 -> "0"

                else -> TimeFormatter.formatDuration(
                        TimeUnit.HOURS.toMillis(value.toLong()),
                        requireContext(),
                        false
                )
            }
        }

        binding.min.setFormatter { value ->
            when (value) {
                0 -> "0"

                else -> TimeFormatter.formatDuration(
                        TimeUnit.MINUTES.toMillis(value.toLong()),
                        requireContext(),
                        false
                )
            }
        }

        // Ranges are set before the values below, because NumberPicker clamps a value to its
        // range. The longest limit that can be picked is 12 h 59 min.
        binding.hour.minValue = 0
        binding.hour.maxValue = 12
        binding.min.minValue = 0
        binding.min.maxValue = 59

        arguments?.also { args ->
            val initialDuration = args.getLong("initial_duration")
            // For example, a duration of HOUR_MILLIS + 30 × MINUTE_MILLIS gives hours 1 and
            // minutes 30. Any leftover seconds are truncated, and hours over 12 are clamped by the
            // picker.
            val hours = (initialDuration / TimeFormatter.HOUR_MILLIS)
            val minutes = (initialDuration - (hours * TimeFormatter.HOUR_MILLIS)) /
                    TimeFormatter.MINUTE_MILLIS

            binding.hour.value = hours.toInt()
            binding.min.value = minutes.toInt()
            binding.title.text = args.getString("app_info")
            // Remove is offered only when a non-zero limit already exists.
            binding.btnRemove.visibility = when (initialDuration) {
                0L -> View.GONE
                else -> View.VISIBLE
            }
        }

        binding.setButton.setOnClickListener {
            val hours: Int = binding.hour.value
            val minutes: Int = binding.min.value

            // A total of 0 h 0 min is rejected, and the sheet stays open.
            if (TimeUnit.HOURS.toMillis(hours.toLong()) + TimeUnit.MINUTES.toMillis(
                            minutes.toLong()
                    ) > 0 && listener != null
            ) {

                listener!!.onDurationSet(hours, minutes)
                dismiss()
            }
        }

        // Without a listener, as for the set button, the sheet stays open and does nothing.
        binding.btnRemove.setOnClickListener {
            if (listener != null) {
                listener!!.onDurationCleared()
                dismiss()
            }
        }

        binding.closeButton.setOnClickListener {
            dismiss()
        }

        binding.grantAccessButton.setOnClickListener {
            Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS).apply {
                startActivity(this)
            }

            // Starts polling right away. The first check usually finds the service off and
            // reschedules itself every 500 ms.
            permissionChecker.run()

        }

        return binding.root
    }

    private fun updateReminderHint() {
        activity?.let { fragmentActivity ->
            val container = binding.reminderHintContainer
            if (MyAccessibilityService.isAccessibilityEnabled(fragmentActivity)) {
                container.visibility = View.GONE
            } else {
                container.visibility = View.VISIBLE
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        Timber.d("OnDestroy Duration Picker")
        // Stops any pending poll, so the runnable cannot reach the binding after the fragment is
        // gone.
        handler.removeCallbacksAndMessages(null)
    }

}
