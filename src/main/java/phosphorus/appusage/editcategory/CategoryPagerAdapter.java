/*
 * Shows one page per category, each page holding its own vertical, divided list of that category's
 * apps, or an empty view when the category has none. The category list given at construction fixes
 * the pages and their count, while the apps arrive later through setData as a map keyed by
 * category id. Until setData runs the map is empty, so every page shows its empty view. Each page
 * holder builds its inner list adapter once, sharing the outer adapter's Glide request manager,
 * and reuses it on every rebind.
 */
package phosphorus.appusage.editcategory;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import java.util.List;
import java.util.Map;

import phosphorus.app.usage.screen.time.R;
import phosphorus.appusage.appdetail.AppCategory;
import phosphorus.appusage.model.AppItem;

public final class CategoryPagerAdapter extends RecyclerView.Adapter<CategoryPagerAdapter.CategoryPageHolder> {
    private final List<AppCategory> categories;
    private final RequestManager glideRequests;
    private Map<Integer, ? extends List<AppItem>> categoryApps;

    public CategoryPagerAdapter(RequestManager glideRequests, List<? extends AppCategory> categoryList) {
        this.glideRequests = glideRequests;
        // Keeps the caller's list reference through an unchecked cast; getItemCount reads its size
        // directly.
        this.categories = (List<AppCategory>) categoryList;
        this.categoryApps = MapsKt.emptyMap();
    }

    @Override
    public CategoryPageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_edit_category_pager_item, parent, false);
        return new CategoryPageHolder(itemView);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(CategoryPageHolder holder, int position) {
        AppCategory category = categories.get(position);
        // A category id with no map entry yields null, which bindApps turns into the empty view.
        holder.bindApps(categoryApps.get(category.getCategoryId()));
    }

    public final void setData(Map<Integer, ? extends List<AppItem>> data) {
        this.categoryApps = data;
        // Rebinds every page because any category's app list may have changed.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public final class CategoryPageHolder extends RecyclerView.ViewHolder {
        private final RecyclerView recyclerView;
        private final EditCategoryAdapter adapter;
        private final View noApps;

        public CategoryPageHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.recycler_view);
            RequestManager glideRequests = getGlideRequests(CategoryPagerAdapter.this);
            adapter = new EditCategoryAdapter(glideRequests);
            noApps = itemView.findViewById(R.id.no_apps);
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
            recyclerView.setAdapter(adapter);
            recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL));
        }

        public final void bindApps(List<AppItem> list) {
            // A present but empty list still hides the empty view and shows an empty list; only a
            // missing entry shows it.
            if (list != null) {
                adapter.setApps(list);
                noApps.setVisibility(View.GONE);
            } else {
                // no entry for this category: clear the list and show the empty view
                adapter.setApps(CollectionsKt.emptyList());
                noApps.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Static accessor the page holder uses to reach the outer adapter's Glide request manager.
     */
    public static final RequestManager getGlideRequests(CategoryPagerAdapter $this) {
        return $this.glideRequests;
    }
}
