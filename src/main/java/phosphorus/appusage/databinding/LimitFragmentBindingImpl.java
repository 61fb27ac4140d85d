/*
 * Binds the limit screen layout with no variables. The static id table tells mapBindings which
 * views to collect, the private constructor casts those slots into the parent's fields, and a
 * single dirty flag tracks whether a rebind is pending. invalidateAll marks the flag and requests
 * a rebind, and executeBindings only clears it, because the layout has no bound expressions.
 */
package phosphorus.appusage.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;

import phosphorus.app.usage.screen.time.R;

public class LimitFragmentBindingImpl extends LimitFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Each layout id maps to a slot in the array that mapBindings returns; slot 0 is the root
     * ConstraintLayout, so the size of 8 passed to mapBindings covers the root plus the seven ids.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.top_bar, 1);
        sViewsWithIds.put(R.id.switch_limit_reminder_container, 2);
        sViewsWithIds.put(R.id.switch_limit_reminder, 3);
        sViewsWithIds.put(R.id.swiperefresh, 4);
        sViewsWithIds.put(R.id.recycler_view, 5);
        sViewsWithIds.put(R.id.none, 6);
        sViewsWithIds.put(R.id.animation_view, 7);
    }

    @NonNull
    private final ConstraintLayout rootLayout;

    private long mDirtyFlags = -1L;

    public LimitFragmentBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private LimitFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The LinearLayout with id none, in slot 6, is the view that becomes the container field.
        super(bindingComponent, root, 0, (LottieAnimationView) bindings[7], (LinearLayout) bindings[6], (RecyclerView) bindings[5], (SwipeRefreshLayout) bindings[4], (SwitchCompat) bindings[3], (FrameLayout) bindings[2], (RelativeLayout) bindings[1]);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(root);
        // Replaces the initial all-ones flag value with 1, so hasPendingBindings stays true until
        // the first executeBindings.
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
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

}
