/*
 * Checks whether the app holds the usage-stats app-op. If it does not, it shows a dialog fragment
 * whose button opens the system's usage-access settings screen. Because the fragment is added
 * under a fixed tag, a repeated check can find a prompt that is already showing. Calling
 * checkUsageAccess from several places, or on every resume, therefore never stacks a second
 * prompt.
 */
package phosphorus.appusage.utils;

import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import phosphorus.app.usage.screen.time.R;

/**
 * No usage can be read without the usage-access app-op, so the user is asked for it on every check
 * until it is granted.
 */
public final class UsageAccessUtils {
    /**
     * The same tag is used to show the prompt and to look it up.
     */
    private static final String PROMPT_TAG = "UsageAccessPrompt";

    private UsageAccessUtils() {
    }

    /**
     * Shows the prompt while access is missing, unless one is already showing.
     */
    public static void checkUsageAccess(Context context, FragmentManager fragmentManager) {
        if (!hasUsageAccess(context) && fragmentManager.findFragmentByTag(PROMPT_TAG) == null) {
            new UsageAccessPrompt().show(fragmentManager, PROMPT_TAG);
        }
    }

    private static boolean hasUsageAccess(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        // checkOpNoThrow returns a mode instead of throwing. Any mode other than MODE_ALLOWED,
        // including the default mode, counts as no access.
        return appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
                context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
    }

    /**
     * Its button opens the system's usage-access settings, where the user turns access on.
     */
    public static class UsageAccessPrompt extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Building the dialog in onCreateDialog lets the fragment manager recreate it after a
            // configuration change. Its tag stays the same, so the duplicate check keeps working.
            return new AlertDialog.Builder(requireContext())
                    .setTitle(R.string.usage_access_title)
                    .setMessage(R.string.usage_access_message)
                    .setPositiveButton(R.string.grant_access, (dialog, which) ->
                            startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS)))
                    .create();
        }
    }
}
