package phosphorus.appusage.databinding;

import android.view.View;

import phosphorus.app.usage.screen.time.R;
import phosphorus.appusage.utils.TimeFormatter;

/**
 * Bits in mDirtyFlags: 0x2 is the total usage, 0x4 the notification count and 0x8 a full
 * invalidate.
 */
public class GroupDetailGraphBindingImpl extends GroupDetailGraphBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The root LinearLayout at slot 0 includes native_ad at slot 4, and chart has slot 5. The
        // total usage, notification count and hint views at slots 1 to 3 have no entry in
        // sViewsWithIds and are found by their layout tags, which are cleared below.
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
        this.totalUsageView.setTag(null);
        this.notificationCountView.setTag(null);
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
    public void setNotificationCount(int NotificationCount) {
        this.mNotificationCount = NotificationCount;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setTotalUsage(String TotalUsage) {
        this.mTotalUsage = TotalUsage;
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
            setTotalUsage((java.lang.String) variable);
        }
        else if (8 == variableId) {
            setNotificationCount((int) variable);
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
        int notificationCount = mNotificationCount;
        java.lang.String totalUsage = mTotalUsage;
        int notificationCountZeroViewGONEViewVISIBLE = 0;
        java.lang.String notificationCountInJavaLangStringLong = null;
        boolean notificationCountZero = false;

        // The mask 0xc covers a notification count change or a full invalidate. The text and the
        // visibility both derive from notificationCount alone.
        if ((dirtyFlags & 0xcL) != 0) {



                // read notificationCount == 0
                notificationCountZero = (notificationCount) == (0);
            if((dirtyFlags & 0xcL) != 0) {
                if(notificationCountZero) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read notificationCount == 0 ? View.GONE : View.VISIBLE
                notificationCountZeroViewGONEViewVISIBLE = ((notificationCountZero) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                notificationCountInJavaLangStringLong = TimeFormatter.formatNumber(notificationCount);
        }
        // The mask 0xa covers the total usage bit or a full invalidate.
        if ((dirtyFlags & 0xaL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.totalUsageView, totalUsage);
        }
        // A notification count of 0 gives GONE for both notificationCountView and hintView. Any
        // other value, say 45, gives VISIBLE and the text returned by
        // TimeFormatter.formatNumber(45).
        if ((dirtyFlags & 0xcL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.notificationCountView, notificationCountInJavaLangStringLong);
            this.notificationCountView.setVisibility(notificationCountZeroViewGONEViewVISIBLE);
            this.hintView.setVisibility(notificationCountZeroViewGONEViewVISIBLE);
        }
        // Runs nativeAd's own pending work even when nothing was set here.
        executeBindingsOn(nativeAd);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
