/*
 * Lists limit rows in a RecyclerView and greys out the icon of any row whose package is in the
 * ignored set. The owner pushes data in through setItems and updateIgnored. Each of those calls
 * replaces the adapter's state and redraws every row with notifyDataSetChanged. Each view holder
 * gets the shared listener once, when it is created, and reads the ignored set and the single
 * grayscale filter on every bind. A null item list counts as zero rows.
 */
package phosphorus.appusage.limits;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import phosphorus.appusage.databinding.LimitItemBinding;
import phosphorus.appusage.storage.Whitelist;

/**
 * Lists limit rows and greys out the icons of packages found in the current ignored-app list.
 */
public class LimitAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Built once in the constructor and reused for every greyed icon, so binding creates no new
     * filter objects.
     */
    private final ColorMatrixColorFilter grayscaleFilter;
    private List<LimitItem> items;
    private final OnLimitActionListener listener;
    /**
     * Holds package names from the latest ignored-app entries. The set is rebuilt on each update,
     * never merged.
     */
    private final Set<String> ignoredPackages = new HashSet<>();

    static class LimitViewHolder extends RecyclerView.ViewHolder {
        LimitItemBinding binding;

        LimitViewHolder(LimitItemBinding limitItemBinding, OnLimitActionListener onLimitActionListener) {
            super(limitItemBinding.getRoot());
            this.binding = limitItemBinding;
            limitItemBinding.setPresenter(onLimitActionListener);
        }

        /**
         * The else branch clears the filter because holders are recycled. Without it, a row for a
         * package that is not ignored could keep the grey icon of the row the holder showed
         * before.
         */
        void bind(LimitItem limitItem, Set<String> ignoredPackages, ColorMatrixColorFilter grayscaleFilter) {
            this.binding.setLimit(limitItem);
            if (ignoredPackages.contains(limitItem.getAppLimit().getPackageName())) {
                this.binding.icon.setColorFilter(grayscaleFilter);
            } else {
                this.binding.icon.clearColorFilter();
            }
        }
    }

    public interface OnLimitActionListener {
        void onOpenApp(LimitItem limitItem);

        void onEditLimit(View view, LimitItem limitItem);
    }

    LimitAdapter(List<LimitItem> list, OnLimitActionListener onLimitActionListener) {
        this.items = list;
        this.listener = onLimitActionListener;
        ColorMatrix colorMatrix = new ColorMatrix();
        // Saturation 0 turns each colour into grey and keeps its brightness.
        colorMatrix.setSaturation(0.0f);
        this.grayscaleFilter = new ColorMatrixColorFilter(colorMatrix);
    }

    /**
     * A null list leaves the set empty, so after the redraw no icon is greyed.
     */
    void updateIgnored(List<Whitelist> list) {
        this.ignoredPackages.clear();
        if (list != null) {
            for (Whitelist entry : list) {
                this.ignoredPackages.add(entry.getPackageName());
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        List<LimitItem> list = this.items;
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    /**
     * The cast holds because onCreateViewHolder only ever creates LimitViewHolder instances.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((LimitViewHolder) holder).bind(this.items.get(position), this.ignoredPackages, this.grayscaleFilter);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to its parent itself.
        LimitItemBinding limitItemBinding = LimitItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        return new LimitViewHolder(limitItemBinding, this.listener);
    }

    /**
     * The caller's list is stored by reference, and every row is rebound right away.
     */
    void setItems(List<LimitItem> list) {
        this.items = list;
        notifyDataSetChanged();
    }
}
