/*
 * Binds a list screen that embeds the date_navigator layout as a child binding. The constructor
 * casts the nine mapped slots into the parent's fields and registers the child. The screen has no
 * bound expressions of its own, so executeBindings, hasPendingBindings and invalidateAll clear or
 * check its own flag and then flush, query or invalidate the included navigator.
 */
package phosphorus.appusage.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import phosphorus.app.usage.screen.time.R;

public class UsageListFragmentBinding extends GroupDetailFragmentBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(9);
    private static final SparseIntArray sViewsWithIds;

    static {
        // The include sits inside the view in slot 0, and its binding lands in slot 3 of the array
        // that mapBindings fills.
        sIncludes.setIncludes(0,
                new String[]{"date_navigator"},
                new int[]{3},
                new int[]{R.layout.date_navigator});
        sViewsWithIds = new SparseIntArray();
        // Slots 0 and 1, the outer LinearLayout and the FrameLayout, are not listed here; they are
        // found by binding tag, which is why both tags are cleared in the constructor.
        sViewsWithIds.put(R.id.no_record, 2);
        sViewsWithIds.put(R.id.back_button, 4);
        sViewsWithIds.put(R.id.title, 5);
        sViewsWithIds.put(R.id.group_spinner, 6);
        sViewsWithIds.put(R.id.swiperefresh, 7);
        sViewsWithIds.put(R.id.recycler_view, 8);
    }

    private final LinearLayout container;
    private final FrameLayout navigatorContainer;
    private long mDirtyFlags = -1L;

    public UsageListFragmentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private UsageListFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 is typed only as View, and slot 3 holds the child binding for the included
        // navigator rather than a view.
        super(bindingComponent, root, 1, (AppCompatImageView) bindings[4], (ImageButtonRowBinding) bindings[3], (Spinner) bindings[6], (View) bindings[2], (RecyclerView) bindings[8], (SwipeRefreshLayout) bindings[7], (TextView) bindings[5]);
        // Makes this binding the navigator's container, so the child joins this binding's rebind
        // cycle; the parent constructor must already have set the child reference.
        setContainedBinding(this.dateNavigator);
        container = (LinearLayout) bindings[0];
        container.setTag(null);
        navigatorContainer = (FrameLayout) bindings[1];
        navigatorContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
        // The child is flushed after this binding's flag is cleared, so its pending changes apply
        // in the same pass.
        executeBindingsOn(this.dateNavigator);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        // Pending work in the navigator counts as pending work for the whole screen.
        return this.dateNavigator.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        // Invalidates the child as well, so a full rebind also redraws the navigator.
        this.dateNavigator.invalidateAll();
        requestRebind();
    }

}
