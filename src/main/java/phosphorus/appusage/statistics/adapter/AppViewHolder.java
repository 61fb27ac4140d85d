/*
 * Binds one AppUsageItem into a list row: the name, an icon loaded by package name through Glide,
 * the formatted duration, and a progress bar scaled against the longest time in the current data.
 * Ignored items get a grayscale filter on both the icon and the bar.
 */
package phosphorus.appusage.statistics.adapter;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

import androidx.recyclerview.widget.RecyclerView;

import phosphorus.appusage.databinding.AdapterStatisticsListItemBinding;
import phosphorus.appusage.statistics.AppUsageItem;
import phosphorus.appusage.utils.TimeFormatter;
import phosphorus.appusage.utils.icon.GlideApp;

public final class AppViewHolder extends RecyclerView.ViewHolder {

    private final AdapterStatisticsListItemBinding binding;
    private ColorMatrixColorFilter grayFilter;

    /**
     * Zero saturation turns the matrix into a grayscale filter. It is built once per holder and
     * reused for ignored items.
     */
    public AppViewHolder(AdapterStatisticsListItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0.0F);
        this.grayFilter = new ColorMatrixColorFilter(matrix);
    }

    public final void bind(AppUsageItem item, int maxDuration) {
        binding.setItem(item);
        // Clears the recycled row's old icon so it does not show while Glide loads the new one.
        binding.icon.setImageDrawable(null);
        binding.title.setText(item.getAppName());
        GlideApp.with(binding.getRoot().getContext()).load(item.getPackageName()).into(binding.icon);
        // The transition name is built from the adapter position, so each row gets a different
        // name.
        binding.icon.setTransitionName("icon" + getAdapterPosition());
        binding.duration.setText(TimeFormatter.formatDuration(item.getTime(), binding.getRoot().getContext(), false));
        // maxDuration comes from StatisticsAdapter. With a max of 7200000 and an item time of
        // 3600000, the bar is half full. Both values are int casts of long times.
        binding.progress.setMax(maxDuration);
        binding.progress.setProgress((int) item.getTime());
        // Both branches are needed because holders are recycled: without the clear, a gray filter
        // would stay on a row later bound to a non-ignored app.
        if (item.isIgnored()) {
            binding.icon.setColorFilter(grayFilter);
            binding.progress.getProgressDrawable().setColorFilter(grayFilter);
        } else {
            binding.icon.clearColorFilter();
            binding.progress.getProgressDrawable().clearColorFilter();
        }
    }
}
