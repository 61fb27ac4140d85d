package phosphorus.appusage.statistics.adapter;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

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
        // Holders are recycled. Clearing the icon stops the previous app's icon from showing while
        // Glide loads the new one.
        binding.icon.setImageDrawable(null);
        TextView textView = binding.title;
        textView.setText(item.getAppName());
        View root = binding.getRoot();
        GlideApp.with(root.getContext()).load(item.getPackageName()).into(binding.icon);
        ImageView icon = binding.icon;
        icon.setTransitionName("icon" + getAdapterPosition());
        long time = item.getTime();
        root = binding.getRoot();
        String duration = TimeFormatter.formatDuration(time, root.getContext(), false);
        textView = binding.duration;
        textView.setText(duration);
        ProgressBar progress = binding.progress;
        // The bar's maximum is the longest app time in the list, so that app's bar is full. E.g.
        // max 3600000 and item 1800000 gives a half bar.
        progress.setMax(maxDuration);
        progress = binding.progress;
        progress.setProgress((int) item.getTime());
        // Both branches set the filter or clear it, because a recycled view keeps whatever filter
        // it had last.
        if (item.isIgnored()) {
            icon = binding.icon;
            icon.setColorFilter(grayFilter);
            progress = binding.progress;
            Drawable progressDrawable = progress.getProgressDrawable();
            progressDrawable.setColorFilter(grayFilter);
        } else {
            binding.icon.clearColorFilter();
            progress = binding.progress;
            progress.getProgressDrawable().clearColorFilter();
        }
    }
}
