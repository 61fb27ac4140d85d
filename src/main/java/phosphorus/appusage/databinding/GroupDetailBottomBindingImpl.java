/*
 * Builds the concrete binding for adapter_group_detail_bottom and forwards its model to the
 * included app_limit binding. setModel sets bit 0x2, and invalidateAll sets 0x4 and also
 * invalidates the included binding. executeBindings takes and clears the flags, pushes the model
 * into appLimit if either bit is set, and then runs appLimit's own bindings.
 */
package phosphorus.appusage.databinding;

import android.view.View;

import phosphorus.app.usage.screen.time.R;

public class GroupDetailBottomBindingImpl extends GroupDetailBottomBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Uses 4 slots. The root LinearLayout at slot 0 includes app_limit at slot 1, and the two
        // id'd TextViews take slots 2 and 3.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"app_limit"},
            new int[] {1},
            new int[] {R.layout.app_limit});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.edit_app_list, 3);
        sViewsWithIds.put(R.id.edit_categories, 2);
    }
    // views
    private final android.widget.LinearLayout container;

    public GroupDetailBottomBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private GroupDetailBottomBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Observes one local field. bindings[3] (edit_app_list) becomes editAppList and
        // bindings[2] (edit_categories) becomes editCategories.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (phosphorus.appusage.databinding.AppUsageItemBinding) bindings[1]
            );
        // Links the included app limit binding to this one as its container.
        setContainedBinding(this.appLimit);
        this.container = (android.widget.LinearLayout) bindings[0];
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment leaves only the full-invalidate bit 0x4 set, and that bit alone
                // is enough to push the model.
                mDirtyFlags = 0x4L;
        }
        appLimit.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (appLimit.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setModel(phosphorus.appusage.model.AppLimit Model) {
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x2 marks a model change; the model may be null.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only id 1 is known; any other id returns false and changes nothing.
        if (1 == variableId) {
            setModel((phosphorus.appusage.model.AppLimit) variable);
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
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the flags under the lock, so a setter that runs during this pass
            // sets its bit for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        phosphorus.appusage.model.AppLimit model = mModel;

        // 0x6 is the model bit 0x2 plus the invalidate bit 0x4. After setModel alone the flags are
        // 0x2, and after invalidateAll they are 0x4, so either case pushes the model.
        if ((dirtyFlags & 0x6L) != 0) {
                this.appLimit.setAppLimit(model);
        }
        // Runs the included binding after the push, so it applies the model in the same pass.
        executeBindingsOn(appLimit);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
