/*
 * Exercises the settings page of MainActivity: setting and removing a PIN through the keypad
 * dialog, asking for that PIN on launch, the daily usage notification with its alarm, the
 * day-night choice and sharing from the support sheet. Each test reaches the page through
 * openSettings, which starts a fresh MainActivity and stores both the activity and the page in
 * fields that later helpers read, so openSettings must run before pinPrompt or any use of
 * activity. Preferences outlive an activity within a test, so a second openSettings sees what the
 * first one stored. Digits are entered by tapping keypad buttons found by their text.
 */
package phosphorus.appusage.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static phosphorus.appusage.TestSupport.app;
import static phosphorus.appusage.TestSupport.findText;
import static phosphorus.appusage.TestSupport.settle;
import static phosphorus.appusage.TestSupport.settleUntil;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import phosphorus.app.usage.screen.time.R;
import phosphorus.appusage.TestSupport;
import phosphorus.appusage.databinding.SettingsFragmentBinding;
import phosphorus.appusage.main.MainActivity;
import phosphorus.appusage.utils.AppPrefs;

/** The settings page of MainActivity, reached through the bottom navigation. */
@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    @Rule
    public final TestSupport.Screens screens = new TestSupport.Screens();

    /**
     * Both fields are set by openSettings; each call replaces them with the new activity and its
     * page.
     */
    private MainActivity activity;
    private SettingsFragment page;

    @Test
    public void pinIsSetWithConfirmationAndRemovedOnlyByTheRightPin() {
        SettingsFragmentBinding settings = openSettings().getBinding();
        // With no PIN stored, the ask-on-launch switch starts disabled.
        assertFalse(settings.switchAskAppLaunch.isEnabled());

        settings.pinButton.performClick();
        PinFragment pin = pinPrompt();
        // A new PIN is typed twice: "12344321" is 1234 then 4321, which differ, so a mismatch
        // toast appears and nothing is stored; "12341234" repeats 1234 and stores it.
        press(pin, "12344321");
        assertEquals(app().getString(R.string.mismatchPin), ShadowToast.getTextOfLatestToast());
        assertNull(AppPrefs.getPin(app()));
        press(pin, "12341234");
        assertEquals("1234", AppPrefs.getPin(app()));
        assertFalse(pin.isAdded());
        // Storing a PIN enables and checks ask-on-launch and also checks the limit reminder
        // switch.
        assertTrue(settings.switchAskAppLaunch.isEnabled() && settings.switchAskAppLaunch.isChecked());
        assertTrue(settings.switchAskLimitReminder.isChecked());

        settings.pinButton.performClick();
        pin = pinPrompt();
        // Tapping the button again asks for the current PIN; a wrong one shows a toast and keeps
        // both the PIN and the dialog.
        press(pin, "9999");
        assertEquals(app().getString(R.string.keyguard_password_wrong_pin_code), ShadowToast.getTextOfLatestToast());
        assertEquals("1234", AppPrefs.getPin(app()));
        assertTrue(pin.isAdded());
        // The right PIN removes it, closes the dialog, turns off and disables ask-on-launch, and
        // clears the limit PIN setting.
        press(pin, "1234");
        assertNull(AppPrefs.getPin(app()));
        assertFalse(pin.isAdded());
        assertFalse(settings.switchAskAppLaunch.isEnabled() || settings.switchAskAppLaunch.isChecked());
        assertFalse(AppPrefs.isAskPinLimit(app()));
    }

    @Test
    public void askOnLaunchShowsThePinPromptWhenTheAppStarts() {
        // Stored directly in preferences before the page opens, so the ask-on-launch switch is
        // already enabled.
        AppPrefs.setPin(app(), "1234");
        SwitchCompat askOnLaunch = openSettings().getBinding().switchAskAppLaunch;
        // The setting is not on yet, so this start shows no prompt.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("PinFragment"));
        askOnLaunch.performClick();

        // A fresh start reads the stored setting; here the prompt is in the activity's own
        // fragment manager, not in the page's child manager.
        MainActivity next = screens.start(MainActivity.class);
        settle();
        PinFragment prompt = (PinFragment) next.getSupportFragmentManager().findFragmentByTag("PinFragment");
        assertTrue(prompt.getDialog().isShowing());
        TextView title = prompt.getDialog().findViewById(R.id.title);
        assertEquals(app().getString(R.string.kg_pin_instructions), title.getText().toString());
        // The right PIN lets the user in and keeps the PIN.
        press(prompt, "1234");
        assertFalse(prompt.isAdded());
        assertEquals("1234", AppPrefs.getPin(app()));
    }

    @Test
    public void notificationSwitchPostsTodaysUsageAndCancelsIt() {
        TestSupport.installApp("com.example.chat", "Chat", -1);
        // 125 minutes from 01:00 today, which the notification renders as 2 hours and 5 minutes (2
        // × 60 + 5).
        TestSupport.use("com.example.chat", TestSupport.todayAt(1, 0), TimeUnit.MINUTES.toMillis(125));
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        AlarmManager alarms = (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);

        openSettings().getBinding().notificationServiceToggle.performClick();
        // Waits until exactly one notification is posted, since the toggle's work finishes
        // asynchronously.
        settleUntil(() -> shadowOf(manager).getAllNotifications().size() == 1);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals(app().getString(R.string.today), shadowOf(notification).getContentTitle().toString());
        assertEquals("2 hours 5 mins", shadowOf(notification).getContentText().toString());
        // Turning the notification on also schedules an alarm.
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());

        // A later start remembers that it is on, and turning it off there cancels it.
        SwitchCompat toggle = openSettings().getBinding().notificationServiceToggle;
        assertTrue(toggle.isChecked());
        toggle.performClick();
        // Settles before checking, so both the cancelled notification and the cleared alarm are
        // seen.
        settle();
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
        assertNull(shadowOf(alarms).getNextScheduledAlarm());
    }

    @Test
    public void dayNightChoiceIsStoredAndApplied() {
        openSettings().getBinding().darkThemeIcon.performClick();
        settle();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppPrefs.getDayNightMode(app()));
        // The choice is stored and also set as AppCompat's default mode for the whole process.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        // Reopening starts a new activity whose configuration carries the night flag; the mask
        // keeps only the night bits of uiMode.
        SettingsFragmentBinding settings = openSettings().getBinding();
        assertEquals(Configuration.UI_MODE_NIGHT_YES,
                activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
        // Only the chosen icon is marked selected.
        assertTrue(settings.darkThemeIcon.isSelected());
        assertFalse(settings.systemThemeIcon.isSelected());
    }

    @Test
    public void supportSheetSharesTheStoreLink() {
        openSettings();
        // On the settings page the floating button opens the sheet tagged "Support".
        activity.findViewById(R.id.main_fab).performClick();
        settle();
        Fragment sheet = activity.getSupportFragmentManager().findFragmentByTag("Support");
        sheet.getView().findViewById(R.id.share).performClick();

        // The chooser wraps the send intent in EXTRA_INTENT, so it is read from there.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=phosphorus.app.usage.screen.time",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** Starts the app and taps the settings item of the bottom navigation. */
    private SettingsFragment openSettings() {
        // Each call starts a new MainActivity; the settings item is tapped and settled so the
        // page's fragment is resumed.
        activity = screens.start(MainActivity.class);
        activity.findViewById(R.id.menu_settings).performClick();
        settle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // The assignment inside return keeps the page for pinPrompt, which looks in its child
            // fragment manager.
            if (fragment instanceof SettingsFragment) return page = (SettingsFragment) fragment;
        }
        throw new AssertionError("no settings page");
    }

    private PinFragment pinPrompt() {
        // Settles first so the dialog's show transaction commits before the lookup.
        settle();
        return (PinFragment) page.getChildFragmentManager().findFragmentByTag("PinFragment");
    }

    /** Taps the keypad's digit buttons. */
    private static void press(PinFragment pin, String digits) {
        for (char digit : digits.toCharArray()) {
            // findText searches the dialog's decor view for a view with that text; each character
            // is one tap, and the settle runs only after the last.
            findText(pin.getDialog().getWindow().getDecorView(), String.valueOf(digit)).performClick();
        }
        settle();
    }

}
