package phosphorus.appusage.statistics.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import phosphorus.appusage.appdetail.AppCategory;
import phosphorus.appusage.databinding.StatisticsGroupItemBinding;
import phosphorus.appusage.statistics.AppGroup;
import phosphorus.appusage.utils.TimeFormatter;
import phosphorus.appusage.utils.icon.GlideApp;

/**
 * Row for one category group: the joined app names, the total time, the category name and up to
 * three icons.
 */
public final class GroupViewHolder extends RecyclerView.ViewHolder {

    private final StatisticsGroupItemBinding binding;

    public GroupViewHolder(StatisticsGroupItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public final void bind(AppGroup item) {
        TextView appsText = binding.apps;
        appsText.setText(item.getName());
        TextView durationText = binding.duration;
        long totalTime = item.getTotalTime();
        View root = binding.getRoot();
        String duration = TimeFormatter.formatDuration(totalTime, root.getContext(), false);
        durationText.setText(duration);
        TextView categoryText = binding.title;
        AppCategory category = item.getAppCategory();
        View titleView = binding.title;
        Context context = titleView.getContext();
        categoryText.setText(category.getDisplayName(context));
        root = binding.getRoot();
        // Icon slots 0, 1, 2 go to image1, image2, image3. A group of exactly two apps has a null
        // slot 2.
        GlideApp.with(root.getContext()).load(item.getIcons()[2]).into(binding.image3);
        root = binding.getRoot();
        GlideApp.with(root.getContext()).load(item.getIcons()[1]).into(binding.image2);
        root = binding.getRoot();
        GlideApp.with(root.getContext()).load(item.getIcons()[0]).into(binding.image1);
        ViewGroup background = binding.bg;
        background.setBackgroundResource(item.getAppCategory().getBackgroundRes());
        // The listener is read from the binding when the click happens. If it is null, the click
        // is ignored.
        binding.groupCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                StatisticsListener listener = binding.getStatisticsListener();
                if (listener != null) {
                    listener.onGroupClick(item);
                }
            }
        });
    }

}
