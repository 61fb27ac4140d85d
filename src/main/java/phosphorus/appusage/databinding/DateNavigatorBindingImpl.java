/*
 * Binds the date navigator row, which has no variables. The constructor maps the root row into
 * slot 0 and three views found by id into slots 1 to 3, then passes them to ImageButtonRowBinding.
 * The dirty flag only records whether a pass is pending, and executeBindings just clears it.
 */
package phosphorus.appusage.databinding;

import android.view.View;

public class DateNavigatorBindingImpl extends ImageButtonRowBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(phosphorus.app.usage.screen.time.R.id.date_back_button, 1);
        sViewsWithIds.put(phosphorus.app.usage.screen.time.R.id.selected_date, 2);
        sViewsWithIds.put(phosphorus.app.usage.screen.time.R.id.forward_button, 3);
    }

    public DateNavigatorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private DateNavigatorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Uses a local field count of 0. The arguments come in the order slot 1 (back button),
        // slot 0 (root row), slot 3 (forward button) and slot 2 (selected date).
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // buttonRow is the root from slot 0; its mapping tag is cleared.
        this.buttonRow.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single bit 0x1 stands for a pending pass.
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
        // Returns true for any id and stores nothing, since this layout has no variables.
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
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
