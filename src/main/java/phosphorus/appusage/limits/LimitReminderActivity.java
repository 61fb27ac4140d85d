/*
 * Shows an over-limit reminder for the package named in the launching intent: the limit, today's
 * usage and the amount over the limit. loadReminder reads the intent extras and queries the stored
 * limit on the disk executor. loadAppLimit then works out a display name and posts
 * showLimitDetails to the main thread, or closes the task when no limit is found or anything
 * throws. The executors and database fields are injected in onCreate before loadReminder reads
 * them. onNewIntent swaps in the new intent and runs the same flow again.
 */
package phosphorus.appusage.limits;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import phosphorus.app.usage.screen.time.R;
import phosphorus.appusage.appdetail.AppCategory;
import phosphorus.appusage.databinding.LottieStateBinding;
import phosphorus.appusage.di.AppExecutors;
import phosphorus.appusage.main.MainActivity;
import phosphorus.appusage.main.MainApp;
import phosphorus.appusage.model.AppLimit;
import phosphorus.appusage.screens.PinFragment;
import phosphorus.appusage.storage.AppDatabase;
import phosphorus.appusage.utils.AppPrefs;
import phosphorus.appusage.utils.TimeFormatter;
import phosphorus.appusage.utils.UsageUtils;
import timber.log.Timber;

public class LimitReminderActivity extends AppCompatActivity {
    AppExecutors executors;
    AppDatabase database;
    /**
     * Written on the disk executor thread inside loadAppLimit.
     */
    private AppLimit limit;
    LottieStateBinding binding;

    /**
     * Reopens MainActivity with the limits menu entry selected and closes this reminder.
     */
    private void openLimits(View view) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("extra_menu_id", R.id.menu_limits);
        startActivity(intent);
        finish();
    }

    private void goHome(View view) {
        // NEW_TASK is set on the home intent before finishAffinity clears this task.
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.HOME");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finishAffinity();
    }

    /**
     * For a category, the stored package name is parsed as an AppCategory constant; a name that
     * matches no constant throws, and the catch then closes the task. The "total" row uses a
     * string resource, and any other name is looked up as an app's display name.
     */
    private void loadAppLimit(String packageName, long limitMillis, long todayUsage) {
        this.limit = this.database.getUsageDao().getLimit(packageName);
        try {
            if (this.limit != null) {
                String displayName = this.limit.isCategory() ? AppCategory.valueOf(this.limit.getPackageName()).getDisplayName(getApplicationContext()) : this.limit.getPackageName().equals("total") ? getString(R.string.total_daily_usage) : UsageUtils.getDisplayName(packageName, getApplicationContext());
                this.executors.getMainThread().execute(() -> showLimitDetails(limitMillis, todayUsage, displayName));
            } else {
                Timber.d("Failed to retrieve app limit from db");
                finishAffinity();
            }
        } catch (Exception e) {
            finishAffinity();
        }
    }

    private void loadReminder() {
        // With reminders turned off, the screen closes before reading any extras or touching the
        // database.
        if (!AppPrefs.isLimitReminderEnabled(getApplicationContext())) {
            finish();
            return;
        }
        // The PIN dialog appears only when a PIN is stored and asking for it on limits is enabled.
        // The limit still loads in the background while the dialog is shown.
        if (AppPrefs.getPin(this) != null && AppPrefs.isAskPinLimit(this)) {
            PinFragment.Companion.newInstance(1).show(getSupportFragmentManager(), "PinFragment");
        }
        // Missing extras fall back to 0 for both durations and to null for the package.
        long limitMillis = getIntent().getLongExtra("key_limit", 0L);
        long todayUsage = getIntent().getLongExtra("key_today_usage", 0L);
        String packageName = getIntent().getStringExtra("key_package");
        this.executors.getDiskIO().execute(() -> loadAppLimit(packageName, limitMillis, todayUsage));
        this.binding.secondaryButton.setOnClickListener(view -> openLimits(view));
        this.binding.primaryButton.setOnClickListener(view -> goHome(view));
    }

    private void showLimitDetails(long limitMillis, long todayUsage, String displayName) {
        this.binding.messageView.setText(String.format("%s : %s", getString(R.string.limit), TimeFormatter.formatDuration(limitMillis, getApplicationContext(), false)));
        this.binding.footerView.setText(String.format("%s : %s", getString(R.string.total_usage), TimeFormatter.formatDuration(todayUsage, getApplicationContext(), false)));
        // The overshoot is usage minus limit. For example, 90 minutes of usage against a 60 minute
        // limit formats 30 minutes and prefixes it with "+".
        this.binding.subtitleView.setText(String.format("+%s", TimeFormatter.formatDuration(todayUsage - limitMillis, getApplicationContext(), false)));
        this.binding.titleView.setText(displayName);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ((MainApp) getApplication()).getMainComponent().injectLimitReminderActivity(this);
        // FEATURE_NO_TITLE has to be requested before setContentView.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        this.binding = DataBindingUtil.setContentView(this, R.layout.activity_limit_reminder);
        loadReminder();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The reminder reads its extras from getIntent(), so keep the newest one.
        setIntent(intent);
        loadReminder();
    }
}
