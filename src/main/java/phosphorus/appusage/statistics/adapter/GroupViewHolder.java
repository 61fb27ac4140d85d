/*
 * Binds an AppGroup into a card showing the joined app names, the total duration, the category's
 * display name and background, and three icons loaded by package name. Clicking the card passes
 * the group to the StatisticsListener stored on the binding, which StatisticsAdapter sets when it
 * creates the holder.
 */
package phosphorus.appusage.statistics.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import phosphorus.appusage.databinding.StatisticsGroupItemBinding;
import phosphorus.appusage.statistics.AppGroup;
import phosphorus.appusage.utils.TimeFormatter;
import phosphorus.appusage.utils.icon.GlideApp;

public final class GroupViewHolder extends RecyclerView.ViewHolder {

    private final StatisticsGroupItemBinding binding;

    public GroupViewHolder(StatisticsGroupItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public final void bind(AppGroup item) {
        binding.apps.setText(item.getName());
        binding.duration.setText(TimeFormatter.formatDuration(item.getTotalTime(), binding.getRoot().getContext(), false));
        binding.title.setText(item.getAppCategory().getDisplayName(binding.title.getContext()));
        // The icons array from buildGroup always has three slots, and slot 2 is null for a two-app
        // group. Each slot is passed to Glide as it is.
        GlideApp.with(binding.getRoot().getContext()).load(item.getIcons()[2]).into(binding.image3);
        GlideApp.with(binding.getRoot().getContext()).load(item.getIcons()[1]).into(binding.image2);
        GlideApp.with(binding.getRoot().getContext()).load(item.getIcons()[0]).into(binding.image1);
        binding.bg.setBackgroundResource(item.getAppCategory().getBackgroundRes());
        // A new listener is set on every bind and captures this group, so a recycled card reports
        // the group it was last bound to.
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
