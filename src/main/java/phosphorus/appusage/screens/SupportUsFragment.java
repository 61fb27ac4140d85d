/*
 * Bottom sheet with three support actions wired up in onViewCreated after the layout is inflated:
 * rating the app, sharing a store link, and opening an email draft. Each action builds an implicit
 * Intent from the running app's package name and hands it to another app. The rate and report
 * actions catch ActivityNotFoundException for devices without a matching handler.
 */
package phosphorus.appusage.screens;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import phosphorus.app.usage.screen.time.R;
import phosphorus.appusage.utils.TimeFormatter;

public final class SupportUsFragment extends BottomSheetDialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_support_us,
                container,
                false /* attachToRoot */);
    }

    @Override
    public void onViewCreated(View view,
                    Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.rate).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                final Context context = requireContext();
                final String packageName = context.getPackageName();
                try {
                    // A market: URI opens only in an installed store app; when none is found, the
                    // catch opens the same Play Store listing as a web page.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                } catch (final ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                }
            }
        });
        view.findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Called before the chooser opens, so it runs on every tap even if the user then
                // cancels sharing.
                TimeFormatter.logSelectEvent("Share app", requireContext());

                final Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_digitox_with_your_friends));
                final Context context = requireContext();
                sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + context.getPackageName());
                // createChooser shows the app picker every time instead of reusing a default
                // sharing app.
                startActivity(Intent.createChooser(sendIntent, getString(R.string.share_digitox_with_your_friends)));
            }
        });

        view.findViewById(R.id.report).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                final String emailSubject = "Digitox";
                // Uri.encode escapes the subject so spaces or symbols stay valid in the mailto
                // query.
                final String emailURL = "mailto:support@mail.example?subject=" + Uri.encode(emailSubject);
                // ACTION_SENDTO with a mailto URI limits handlers to email apps; if none exists,
                // the exception is swallowed and the tap does nothing.
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                emailIntent.setData(Uri.parse(emailURL));
                try {
                    startActivity(emailIntent);
                } catch (final ActivityNotFoundException e) { }
            }
        });
    }
}
