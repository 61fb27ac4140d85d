/*
 * Binds the statistics group card with a single variable, the StatisticsListener, which is stored
 * but feeds no view, so setting it neither marks the binding dirty nor requests a rebind.
 * mapBindings collects the root card and seven ids into eight slots, the constructor casts these
 * into the parent's fields, and executeBindings only clears the pending flag.
 */
package phosphorus.appusage.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import phosphorus.app.usage.screen.time.R;

public class StatisticsGroupItemBindingImpl extends StatisticsGroupItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Every child view is found by id in slots 1 to 7, and slot 0 is the root CardView.
        sViewsWithIds.put(R.id.bg, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.duration, 3);
        sViewsWithIds.put(R.id.apps, 4);
        sViewsWithIds.put(R.id.image_1, 5);
        sViewsWithIds.put(R.id.image_2, 6);
        sViewsWithIds.put(R.id.image_3, 7);
    }

    private long mDirtyFlags = -1L;

    public StatisticsGroupItemBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private StatisticsGroupItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the top CardView, exposed as groupCard; R.id.bg at slot 1 becomes the field
        // named bg.
        super(bindingComponent, root, 0, (TextView) bindings[4], (ConstraintLayout) bindings[1], (TextView) bindings[3], (AppCompatImageView) bindings[5], (AppCompatImageView) bindings[6], (AppCompatImageView) bindings[7], (CardView) bindings[0], (TextView) bindings[2]);
        // The root is the only view whose tag is cleared, because every other view was located by
        // id.
        groupCard.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void setStatisticsListener(@Nullable phosphorus.appusage.statistics.adapter.StatisticsListener StatisticsListener) {
        // No dirty bit is raised and no rebind is requested, so the views show nothing new after
        // this call.
        this.statisticsListener = StatisticsListener;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 9 goes to setStatisticsListener; any other id returns false to signal that the
        // variable does not belong to this layout.
        if (9 == variableId) {
            setStatisticsListener((phosphorus.appusage.statistics.adapter.StatisticsListener) variable);
        }
        else {
            variableSet = false;
        }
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
            // Called from the constructor, this replaces the initial all-ones value and leaves
            // hasPendingBindings true until executeBindings resets the flag to zero.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

}
