package phosphorus.appusage.statistics.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import phosphorus.app.usage.screen.time.R;
import phosphorus.appusage.databinding.InstallAppAdsBinding;

/**
 * Row for the install-app footer. The adapter binds nothing to it.
 * Install opens the advertised app's store page, as the support sheet's rate action does.
 */
public final class FooterViewHolder extends RecyclerView.ViewHolder {

    public FooterViewHolder(InstallAppAdsBinding binding) {
        super(binding.getRoot());
        binding.getRoot().findViewById(R.id.install).setOnClickListener(v -> {
            final Context context = v.getContext();
            final String packageName = "phosphorus.magazine.breaking.news";
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
            } catch (final ActivityNotFoundException e) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
            }
        });
    }

}
