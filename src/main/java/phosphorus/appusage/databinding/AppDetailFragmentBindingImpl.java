/*
 * Builds the concrete binding for fragment_app_detail and feeds its four variables into two
 * included bindings. The constructor maps 25 view slots, registers six included bindings and marks
 * everything dirty. Each setter stores its value, ORs its bit into mDirtyFlags under the object
 * lock, fires a property change and schedules a rebind. executeBindings later takes and clears the
 * flags, pushes only the changed values into durationAndNumbers and limitLayout, and then runs the
 * included bindings. invalidateAll and hasPendingBindings pass on to all six included bindings.
 */
package phosphorus.appusage.databinding;

import android.view.View;

/**
 * Bits in mDirtyFlags: 0x40 is launchCount, 0x80 totalUsage, 0x100 notificationCount, 0x200 model
 * and 0x400 a full invalidate. No setter here sets the bits from 0x1 to 0x20.
 */
public class AppDetailFragmentBindingImpl extends AppDetailFragmentBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The 25 slots cover the root, the second container, six included layouts and the views
        // listed in sViewsWithIds below.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(25);
        // Slot 0, the root ConstraintLayout, includes date_navigator, whose binding lands in slot
        // 3.
        sIncludes.setIncludes(0, 
            new String[] {"date_navigator"},
            new int[] {3},
            new int[] {phosphorus.app.usage.screen.time.R.layout.date_navigator});
        // Slot 1, the LinearLayout, includes five layouts whose bindings land in slots 4 to 8, in
        // the order of the names.
        sIncludes.setIncludes(1, 
            new String[] {"app_detail_duration_and_numbers", "native_ad", "app_limit", "app_detail_network_download", "app_detail_network_upload"},
            new int[] {4, 5, 6, 7, 8},
            new int[] {phosphorus.app.usage.screen.time.R.layout.app_detail_duration_and_numbers,
                phosphorus.app.usage.screen.time.R.layout.native_ad,
                phosphorus.app.usage.screen.time.R.layout.app_limit,
                phosphorus.app.usage.screen.time.R.layout.app_detail_network_download,
                phosphorus.app.usage.screen.time.R.layout.app_detail_network_upload});
        // mapBindings puts each view found by these ids into the given slot, filling slots 2 and 9
        // to 24.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(phosphorus.app.usage.screen.time.R.id.no_record, 2);
        sViewsWithIds.put(phosphorus.app.usage.screen.time.R.id.top_bar, 9);
        sViewsWithIds.put(phosphorus.app.usage.screen.time.R.id.back_button, 10);
        sViewsWithIds.put(phosphorus.app.usage.screen.time.R.id.app_icon, 11);
        sViewsWithIds.put(phosphorus.app.usage.screen.time.R.id.title, 12);
        sViewsWithIds.put(phosphorus.app.usage.screen.time.R.id.spinner, 13);
        sViewsWithIds.put(phosphorus.app.usage.screen.time.R.id.progress, 14);
        sViewsWithIds.put(phosphorus.app.usage.screen.time.R.id.content, 15);
        sViewsWithIds.put(phosphorus.app.usage.screen.time.R.id.chart, 16);
        sViewsWithIds.put(phosphorus.app.usage.screen.time.R.id.category_container, 17);
        sViewsWithIds.put(phosphorus.app.usage.screen.time.R.id.app_category_title, 18);
        sViewsWithIds.put(phosphorus.app.usage.screen.time.R.id.category_spinner, 19);
        sViewsWithIds.put(phosphorus.app.usage.screen.time.R.id.whitelist_container, 20);
        sViewsWithIds.put(phosphorus.app.usage.screen.time.R.id.white_list_title, 21);
        sViewsWithIds.put(phosphorus.app.usage.screen.time.R.id.white_list_explanation, 22);
        sViewsWithIds.put(phosphorus.app.usage.screen.time.R.id.white_list_switch, 23);
        sViewsWithIds.put(phosphorus.app.usage.screen.time.R.id.permission_hint, 24);
    }
    // views
    private final android.widget.LinearLayout detailContainer;
    /**
     * Slot 0 fills constraintLayout and slot 1 fills detailContainer; neither has a public field.
     */
    private final androidx.constraintlayout.widget.ConstraintLayout constraintLayout;

    public AppDetailFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private AppDetailFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 6 as the local field count and turns each slot into its constructor argument. For
        // example, slot 18 becomes appCategoryTitle, slot 3 dateNavigator and slot 2 noRecord.
        super(bindingComponent, root, 6
            , (android.widget.TextView) bindings[18]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.Spinner) bindings[19]
            , (phosphorus.appusage.utils.chart.RoundedBarChart) bindings[16]
            , (android.widget.ScrollView) bindings[15]
            , (phosphorus.appusage.databinding.ImageButtonRowBinding) bindings[3]
            , (phosphorus.appusage.databinding.DownloadStatsBinding) bindings[7]
            , (phosphorus.appusage.databinding.AppDetailBinding) bindings[4]
            , (phosphorus.appusage.databinding.AppUsageItemBinding) bindings[6]
            , (phosphorus.appusage.databinding.NativeAdBinding) bindings[5]
            , (View) bindings[2]
            , (android.widget.TextView) bindings[24]
            , (android.widget.ProgressBar) bindings[14]
            , (android.widget.Spinner) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.RelativeLayout) bindings[9]
            , (phosphorus.appusage.databinding.UploadStatsBinding) bindings[8]
            , (android.widget.TextView) bindings[22]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[23]
            , (android.widget.TextView) bindings[21]
            , (android.widget.RelativeLayout) bindings[20]
            );
        // Links each included binding to this one as its container.
        setContainedBinding(this.dateHeader);
        setContainedBinding(this.receivedUsage);
        setContainedBinding(this.durationAndNumbers);
        setContainedBinding(this.limitLayout);
        this.constraintLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags that mapBindings used to find these two views.
        this.constraintLayout.setTag(null);
        this.detailContainer = (android.widget.LinearLayout) bindings[1];
        this.detailContainer.setTag(null);
        setContainedBinding(this.nativeAd);
        setContainedBinding(this.sentUsage);
        // Tags the root view with this binding.
        setRootTag(root);
        // Marks the whole binding dirty so that the first executeBindings pushes all four
        // variables, each still 0 or null if no setter has run.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment drops any pending variable bits. This loses nothing, because
                // 0x400 is part of every mask in executeBindings.
                mDirtyFlags = 0x400L;
        }
        // Each included binding is invalidated too, so a full rebind also refreshes their own
        // views.
        dateHeader.invalidateAll();
        durationAndNumbers.invalidateAll();
        nativeAd.invalidateAll();
        limitLayout.invalidateAll();
        receivedUsage.invalidateAll();
        sentUsage.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checks its own flags first and then each included binding, returning true at the
            // first one with work pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (dateHeader.hasPendingBindings()) {
            return true;
        }
        if (durationAndNumbers.hasPendingBindings()) {
            return true;
        }
        if (nativeAd.hasPendingBindings()) {
            return true;
        }
        if (limitLayout.hasPendingBindings()) {
            return true;
        }
        if (receivedUsage.hasPendingBindings()) {
            return true;
        }
        if (sentUsage.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setTotalUsage(String TotalUsage) {
        // The field is written outside the lock and only the flag bit is set inside it.
        // executeBindings reads the field after taking the flags, so it sees this value or a newer
        // one.
        this.mTotalUsage = TotalUsage;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        // Property id 2 is the same id that setVariable routes to setTotalUsage.
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setLaunchCount(int LaunchCount) {
        this.mLaunchCount = LaunchCount;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setModel(phosphorus.appusage.model.AppLimit Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        // Property id 1 matches the model branch in setVariable; the model may be null.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setNotificationCount(int NotificationCount) {
        this.mNotificationCount = NotificationCount;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setModel((phosphorus.appusage.model.AppLimit) variable);
        }
        else if (2 == variableId) {
            setTotalUsage((java.lang.String) variable);
        }
        else if (5 == variableId) {
            setLaunchCount((int) variable);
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
        // Takes and clears the flags under the lock. A setter that runs after this point sets its
        // bit for the next pass instead of losing it.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int launchCount = mLaunchCount;
        java.lang.String totalUsage = mTotalUsage;
        int notificationCount = mNotificationCount;
        phosphorus.appusage.model.AppLimit model = mModel;

        // Each mask is one variable bit plus 0x400. For example, after setLaunchCount(5) alone the
        // flags are 0x40, so only setLaunchCount(5) reaches durationAndNumbers. After
        // invalidateAll (0x400), all four pushes run.
        if ((dirtyFlags & 0x480L) != 0) {
                this.durationAndNumbers.setTotalUsage(totalUsage);
        }
        if ((dirtyFlags & 0x440L) != 0) {
                this.durationAndNumbers.setLaunchCount(launchCount);
        }
        if ((dirtyFlags & 0x500L) != 0) {
                this.durationAndNumbers.setNotificationCount(notificationCount);
        }
        if ((dirtyFlags & 0x600L) != 0) {
                // Forwards the model as is, including null, to the included app limit binding.
                this.limitLayout.setAppLimit(model);
        }
        // The included bindings run after the values are pushed, so they apply those values in
        // this same pass.
        executeBindingsOn(dateHeader);
        executeBindingsOn(durationAndNumbers);
        executeBindingsOn(nativeAd);
        executeBindingsOn(limitLayout);
        executeBindingsOn(receivedUsage);
        executeBindingsOn(sentUsage);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
