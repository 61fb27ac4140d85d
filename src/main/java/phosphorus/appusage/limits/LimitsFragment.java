/*
 * Lists the per-app, per-category and total limits, and turns limit reminders on and off.
 * onCreateView wires the adapter, then observes ignored apps, which go to the adapter, and stored
 * limits. Each limit change calls refresh, and a SUCCESS result fills the adapter and switches the
 * empty state. Turning reminders on goes through a dialog that opens accessibility settings and
 * then polls every 500 ms on a Handler until access is granted. Tapping a row opens a detail
 * screen, and editing opens a duration picker that saves or removes the limit through the view
 * model.
 */
package phosphorus.appusage.limits;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import timber.log.Timber;

import java.util.List;
import java.util.concurrent.TimeUnit;

import phosphorus.app.usage.screen.time.R;
import phosphorus.appusage.appdetail.AppCategory;
import phosphorus.appusage.databinding.LimitFragmentBinding;
import phosphorus.appusage.main.MainActivity;
import phosphorus.appusage.model.AppLimit;
import phosphorus.appusage.model.Resource;
import phosphorus.appusage.model.ResourceStatus;
import phosphorus.appusage.utils.AppPrefs;
import phosphorus.appusage.utils.MyAccessibilityService;

public class LimitsFragment extends Fragment implements LimitAdapter.OnLimitActionListener {
    private LimitFragmentBinding binding;
    private LimitAdapter adapter;
    private AppLimitViewModel viewModel;
    /**
     * A Handler with no arguments uses the looper of the thread that creates the fragment, so
     * polls run on that thread.
     */
    private final Handler handler = new Handler();
    // Polls until accessibility access is granted, then enables reminders and returns to the app.
    private final Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            // A null context means the fragment is detached, which ends the polling through the
            // removal at the bottom.
            Context context = LimitsFragment.this.getContext();
            if (context != null) {
                if (MyAccessibilityService.isAccessibilityEnabled(context)) {
                    // Removes every pending poll so that nothing runs again after access is found.
                    LimitsFragment.this.handler.removeCallbacksAndMessages(null);
                    AppPrefs.setLimitReminderEnabled(context, true);
                    if (LimitsFragment.this.binding != null) {
                        LimitsFragment.this.binding.limitReminderSwitch.setChecked(true);
                    }
                    Intent intent = new Intent(context, MainActivity.class);
                    // REORDER_TO_FRONT brings the existing MainActivity forward instead of
                    // stacking a new one.
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    LimitsFragment.this.startActivity(intent);
                    return;
                }
                // Reschedules itself. Polling ends only on success, on detach, or in
                // onDestroyView.
                LimitsFragment.this.handler.postDelayed(LimitsFragment.this.pollRunnable, 500L);
                return;
            }
            LimitsFragment.this.handler.removeCallbacksAndMessages(null);
        }
    };

    private void onLimitsLoaded(Resource resource) {
        // A null resource or any status other than SUCCESS leaves the spinner showing and keeps
        // the current rows.
        if (resource != null && resource.status == ResourceStatus.SUCCESS) {
            this.adapter.setItems((List) resource.data);
            // With no limits, the empty-state container is shown and the reminder switch is
            // hidden.
            if (this.adapter.getItemCount() == 0) {
                this.binding.container.setVisibility(View.VISIBLE);
                this.binding.limitReminderSwitch.setVisibility(View.GONE);
            } else {
                this.binding.container.setVisibility(View.GONE);
                this.binding.limitReminderSwitch.setVisibility(View.VISIBLE);
            }
            this.binding.swipeRefresh.setRefreshing(false);
            // Reverses the fade and downward shift that refresh(true) starts, returning the list
            // to full opacity at its resting position.
            this.binding.recyclerView.animate().translationY(0.0f).alpha(1.0f);
            return;
        }
        this.binding.swipeRefresh.setRefreshing(true);
    }

    /**
     * The first poll runs at once. Access is usually not granted yet, so it schedules the next
     * check 500 ms later.
     */
    private void openAccessibilitySettings(DialogInterface dialogInterface, int which) {
        Context context = getContext();
        if (context != null) {
            context.startActivity(new Intent("android.settings.ACCESSIBILITY_SETTINGS"));
            this.pollRunnable.run();
        }
    }

    private void onRefresh() {
        refresh(true);
    }

    private void onIgnoredAppsChanged(List list) {
        this.adapter.updateIgnored(list);
    }

    /**
     * The list contents are not used: any change triggers a reload without the fade animation.
     */
    private void onLimitsChanged(List list) {
        refresh(false);
    }

    private void onToggleClicked(View view) {
        boolean isAccessibilityEnabled = MyAccessibilityService.isAccessibilityEnabled(requireContext());
        boolean isLimitReminderEnabled = AppPrefs.isLimitReminderEnabled(requireContext());
        // The tap switches reminders off only when both access and the preference are on.
        // Otherwise the dialog appears. For example, if access is granted but the preference is
        // off, the first poll finds access enabled and turns reminders on straight away.
        if (isAccessibilityEnabled && isLimitReminderEnabled) {
            this.binding.limitReminderSwitch.setChecked(false);
            AppPrefs.setLimitReminderEnabled(requireContext(), false);
            return;
        }
        new MaterialAlertDialogBuilder(requireContext()).setTitle(R.string.reminders).setMessage(R.string.accessibility_description).setPositiveButton(R.string.grant_access, (dialogInterface, which) -> openAccessibilitySettings(dialogInterface, which)).show();
    }

    /**
     * With animate set, the list fades out and moves down by the animation_translation_y dimension
     * over 200 ms while data loads.
     */
    private void refresh(boolean animate) {
        this.binding.swipeRefresh.setRefreshing(true);
        if (animate) {
            this.binding.recyclerView.animate().translationY(getResources().getDimensionPixelSize(R.dimen.animation_translation_y)).alpha(0.0f).setDuration(200L);
        }
        // Observes a fresh limit-item LiveData tied to the view lifecycle.
        this.viewModel.getLimitItems().observe(getViewLifecycleOwner(), resource -> onLimitsLoaded(resource));
    }

    /**
     * Gives the fragment an empty arguments bundle.
     */
    public static LimitsFragment newInstance() {
        LimitsFragment limitsFragment = new LimitsFragment();
        limitsFragment.setArguments(new Bundle());
        return limitsFragment;
    }

    @Override
    public void onDestroyView() {
        // Cancels pending polls so that the runnable does not touch the fragment after its view is
        // gone.
        this.handler.removeCallbacksAndMessages(null);
        Timber.d("On destroy view");
        super.onDestroyView();
    }

    @Override
    public void onOpenApp(LimitItem limitItem) {
        // The "total" row opens nothing, a category opens its group detail, and an app opens its
        // app detail. The host activity must be MainActivity for the cast to succeed.
        if (!limitItem.getAppLimit().getPackageName().equals("total")) {
            if (limitItem.getAppLimit().isCategory()) {
                ((MainActivity) requireActivity()).showGroupDetail(limitItem.getAppLimit().getPackageName());
            } else {
                ((MainActivity) requireActivity()).showAppDetail(limitItem.getAppLimit().getPackageName());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.binding = LimitFragmentBinding.inflate(layoutInflater, viewGroup, false);
        // Calling the factory's create directly gives a new view model each time the view is
        // created. It is not one kept by a ViewModelProvider.
        this.viewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().getApplication()).create(AppLimitViewModel.class);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext());
        this.binding.recyclerView.setLayoutManager(linearLayoutManager);
        // With no item animator, notifyDataSetChanged redraws rows without change animations.
        this.binding.recyclerView.setItemAnimator(null);
        this.binding.recyclerView.setHasFixedSize(false);
        // Starts with a null list, which the adapter reports as zero rows until the first load.
        LimitAdapter limitAdapter = new LimitAdapter(null, this);
        this.adapter = limitAdapter;
        this.binding.recyclerView.setAdapter(limitAdapter);
        this.binding.swipeRefresh.setOnRefreshListener(() -> onRefresh());
        this.viewModel.getIgnoredApps().observe(getViewLifecycleOwner(), list -> onIgnoredAppsChanged(list));
        this.viewModel.getLimits().observe(getViewLifecycleOwner(), list -> onLimitsChanged(list));
        // The initial checked state uses the same two conditions that onToggleClicked tests.
        this.binding.limitReminderSwitch.setChecked(MyAccessibilityService.isAccessibilityEnabled(requireContext()) && AppPrefs.isLimitReminderEnabled(requireContext()));
        this.binding.frameContainer.setOnClickListener(view -> onToggleClicked(view));
        return this.binding.getRoot();
    }

    @Override
    public void onEditLimit(View view, final LimitItem limitItem) {
        String title;
        final String displayName = limitItem.getDisplayName();
        if (limitItem.getAppLimit().isCategory()) {
            // Category limits show the category's display name; app limits show the app's display
            // name.
            title = AppCategory.valueOf(limitItem.getAppLimit().getPackageName()).getDisplayName(view.getContext());
        } else {
            title = displayName;
        }
        // The picker opens preset to the row's current limit in milliseconds, with the chosen
        // title.
        DurationPickerFragment durationPicker = DurationPickerFragment.newInstance(limitItem.getAppLimit().getLimitInMillisecond(), title);
        durationPicker.setListener(new DurationPickerFragment.DurationListener() {
            @Override
            public void onDurationCleared() {
                // Removes the limit by its stored name, which is the app package, the category
                // name or "total".
                LimitsFragment.this.viewModel.removeLimit(limitItem.getAppLimit().getPackageName());
            }

            @Override
            public void onDurationSet(int hours, int minutes) {
                Timber.d("selected " + hours + " hr" + minutes + " min");
                // For example, 1 hour and 30 minutes gives 3,600,000 + 1,800,000 = 5,400,000 ms.
                long millis = TimeUnit.HOURS.toMillis(hours) + TimeUnit.MINUTES.toMillis(minutes);
                AppLimit appLimit = limitItem.getAppLimit();
                // Changes the AppLimit object held by the row itself before passing it to the view
                // model to save.
                appLimit.setLimitInMillisecond(millis);
                LimitsFragment.this.viewModel.saveLimit(appLimit);
            }
        });
        durationPicker.show(getChildFragmentManager(), DurationPickerFragment.class.getName());
    }
}
