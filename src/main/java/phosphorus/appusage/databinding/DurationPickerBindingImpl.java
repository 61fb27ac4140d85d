/*
 * Builds the concrete binding for fragment_duration_picker. The constructor maps 14 slots, with
 * the root RelativeLayout at slot 0 and 13 views found by id at slots 1 to 13. It hands the 13
 * views to DurationPickerBinding and clears the root's tag. With no variables, the dirty flag only
 * marks a pending pass.
 */
package phosphorus.appusage.databinding;

import android.view.View;

import phosphorus.app.usage.screen.time.R;

public class DurationPickerBindingImpl extends DurationPickerBinding {

    /**
     * A null sIncludes means this layout has no included layouts.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each id gets the slot that the constructor later reads; for example btn_cancel goes to
        // slot 2 and progress to slot 13.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.main_container, 1);
        sViewsWithIds.put(R.id.btn_cancel, 2);
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.hour, 4);
        sViewsWithIds.put(R.id.min, 5);
        sViewsWithIds.put(R.id.btn_remove, 6);
        sViewsWithIds.put(R.id.btn_set, 7);
        sViewsWithIds.put(R.id.reminder_hint_container, 8);
        sViewsWithIds.put(R.id.grant_reminder_access_button, 9);
        sViewsWithIds.put(R.id.rewarded_container, 10);
        sViewsWithIds.put(R.id.remove_ads, 11);
        sViewsWithIds.put(R.id.watch_rewarded_ads, 12);
        sViewsWithIds.put(R.id.progress, 13);
    }
    // views
    private final android.widget.RelativeLayout root;

    public DurationPickerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private DurationPickerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Uses a local field count of 0 and passes slots 2, 6, 7, 9, 4, 1, 5, 13, 8, 11, 10, 3 and
        // 12 in that order, matching the parameter order of DurationPickerBinding.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (com.google.android.material.button.MaterialButton) bindings[6]
            , (com.google.android.material.button.MaterialButton) bindings[7]
            , (com.google.android.material.button.MaterialButton) bindings[9]
            , (android.widget.NumberPicker) bindings[4]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.NumberPicker) bindings[5]
            , (android.widget.ProgressBar) bindings[13]
            , (android.widget.LinearLayout) bindings[8]
            , (com.google.android.material.button.MaterialButton) bindings[11]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[3]
            , (com.google.android.material.button.MaterialButton) bindings[12]
            );
        this.root = (android.widget.RelativeLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit used, meaning a pass is pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Accepts every id and stores nothing, since there are no variables.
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
        // Only clears the flag; there are no values to push.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
