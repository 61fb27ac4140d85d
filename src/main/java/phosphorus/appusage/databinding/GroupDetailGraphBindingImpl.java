package phosphorus.appusage.databinding;

import android.view.View;

import phosphorus.app.usage.screen.time.R;
import phosphorus.appusage.utils.TimeFormatter;

/**
 * Bits in mDirtyFlags: 0x2 is the label, 0x4 the duration and 0x8 a full invalidate.
 */
public class GroupDetailGraphBindingImpl extends GroupDetailGraphBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The root LinearLayout at slot 0 includes native_ad at slot 4, and chart has slot 5. The
        // label, duration and hint views at slots 1 to 3 have no entry in sViewsWithIds and are
        // found by their layout tags, which are cleared below.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"native_ad"},
            new int[] {4},
            new int[] {R.layout.native_ad});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.chart, 5);
    }
    // views
    private final android.widget.TextView hintView;
    private final android.widget.LinearLayout root;

    public GroupDetailGraphBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private GroupDetailGraphBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (phosphorus.appusage.utils.chart.RoundedBarChart) bindings[5]
            , (phosphorus.appusage.databinding.NativeAdBinding) bindings[4]
            );
        // Clears the tags that mapBindings has already read.
        this.labelView.setTag(null);
        this.durationView.setTag(null);
        this.root = (android.widget.LinearLayout) bindings[0];
        this.root.setTag(null);
        this.hintView = (android.widget.TextView) bindings[3];
        this.hintView.setTag(null);
        setContainedBinding(this.nativeAd);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        nativeAd.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (nativeAd.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setDuration(int Duration) {
        this.mDuration = Duration;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setLabel(String Label) {
        this.mLabel = Label;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (2 == variableId) {
            setLabel((java.lang.String) variable);
        }
        else if (8 == variableId) {
            setDuration((int) variable);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int duration = mDuration;
        java.lang.String label = mLabel;
        int durationZeroViewGONEViewVISIBLE = 0;
        java.lang.String durationInJavaLangStringLong = null;
        boolean durationZero = false;

        // The mask 0xc covers a duration change or a full invalidate. The text and the visibility
        // both derive from duration alone.
        if ((dirtyFlags & 0xcL) != 0) {



                // read duration == 0
                durationZero = (duration) == (0);
            if((dirtyFlags & 0xcL) != 0) {
                if(durationZero) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read duration == 0 ? View.GONE : View.VISIBLE
                durationZeroViewGONEViewVISIBLE = ((durationZero) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                durationInJavaLangStringLong = TimeFormatter.formatNumber(duration);
        }
        // The mask 0xa covers the label bit or a full invalidate.
        if ((dirtyFlags & 0xaL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelView, label);
        }
        // A duration of 0 gives GONE for both durationView and hintView. Any other value, say 45,
        // gives VISIBLE and the text returned by TimeFormatter.formatNumber(45).
        if ((dirtyFlags & 0xcL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.durationView, durationInJavaLangStringLong);
            this.durationView.setVisibility(durationZeroViewGONEViewVISIBLE);
            this.hintView.setVisibility(durationZeroViewGONEViewVISIBLE);
        }
        // Runs nativeAd's own pending work even when nothing was set here.
        executeBindingsOn(nativeAd);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
