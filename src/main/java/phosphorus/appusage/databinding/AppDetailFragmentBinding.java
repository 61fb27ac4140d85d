/*
 * Declares the binding for the fragment_app_detail layout. It keeps final references to the views
 * and included-layout bindings that a subclass passes to its constructor. It also holds four bound
 * variables: a usage string, a launch count, a notification count and an AppLimit model, whose
 * abstract setters the subclass implements. Static inflate methods build an instance from the
 * layout through the data binding library, so a caller gets one object for reading views and
 * pushing values.
 */
package phosphorus.appusage.databinding;

import android.view.View;

import phosphorus.app.usage.screen.time.R;
import phosphorus.appusage.model.AppLimit;

/**
 * Every public view field is final and set only in the protected constructor, so a subclass must
 * supply all of them at construction and cannot swap them later.
 */
public abstract class AppDetailFragmentBinding extends androidx.databinding.ViewDataBinding {
    public final androidx.appcompat.widget.AppCompatImageView appIcon;
    public final androidx.appcompat.widget.AppCompatImageView backButton;
    public final android.widget.Spinner categorySpinner;
    public final phosphorus.appusage.utils.chart.RoundedBarChart chart;
    public final android.widget.ScrollView contentLayout;
    public final ImageButtonRowBinding dateHeader;
    public final phosphorus.appusage.databinding.DownloadStatsBinding receivedUsage;
    public final phosphorus.appusage.databinding.AppDetailBinding durationAndNumbers;
    public final phosphorus.appusage.databinding.AppUsageItemBinding limitLayout;
    public final phosphorus.appusage.databinding.NativeAdBinding nativeAd;
    public final View errorView;
    public final android.widget.TextView permissionButton;
    public final android.widget.ProgressBar progressBar;
    public final android.widget.Spinner rangeSpinner;
    public final android.widget.TextView appNameText;
    public final UploadStatsBinding sentUsage;
    public final com.google.android.material.switchmaterial.SwitchMaterial ignoreSwitch;
    // variables
    protected String mTotalUsage;
    /**
     * The ints stay 0, and mTotalUsage and mModel stay null, until their setters run.
     */
    protected int mLaunchCount;
    protected AppLimit mModel;
    protected int mNotificationCount;

    /**
     * Takes 23 views, but six of them are kept in no field: appCategoryTitle, categoryContainer,
     * topBar, whiteListExplanation, whiteListTitle and whitelistContainer. This class gives no
     * direct handle to those six.
     */
    protected AppDetailFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView appCategoryTitle
        , androidx.appcompat.widget.AppCompatImageView appIcon
        , androidx.appcompat.widget.AppCompatImageView backButton
        , android.widget.RelativeLayout categoryContainer
        , android.widget.Spinner categorySpinner
        , phosphorus.appusage.utils.chart.RoundedBarChart chart
        , android.widget.ScrollView content
        , phosphorus.appusage.databinding.ImageButtonRowBinding dateNavigator
        , phosphorus.appusage.databinding.DownloadStatsBinding networkDownload
        , phosphorus.appusage.databinding.AppDetailBinding durationAndNumbers
        , phosphorus.appusage.databinding.AppUsageItemBinding appLimit
        , phosphorus.appusage.databinding.NativeAdBinding nativeAd
        , View noRecord
        , android.widget.TextView permissionHint
        , android.widget.ProgressBar progress
        , android.widget.Spinner spinner
        , android.widget.TextView title
        , android.widget.RelativeLayout topBar
        , phosphorus.appusage.databinding.UploadStatsBinding networkUpload
        , android.widget.TextView whiteListExplanation
        , com.google.android.material.switchmaterial.SwitchMaterial whiteListSwitch
        , android.widget.TextView whiteListTitle
        , android.widget.RelativeLayout whitelistContainer
        ) {
        // The local field count is forwarded unchanged to ViewDataBinding; the subclass picks the
        // number.
        super(_bindingComponent, _root, _localFieldCount);
        this.appIcon = appIcon;
        this.backButton = backButton;
        this.categorySpinner = categorySpinner;
        this.chart = chart;
        // Several fields take parameters under other names: content fills contentLayout,
        // dateNavigator fills dateHeader, networkDownload fills receivedUsage, appLimit fills
        // limitLayout, noRecord fills errorView, permissionHint fills permissionButton, progress
        // fills progressBar, spinner fills rangeSpinner, title fills appNameText, networkUpload
        // fills sentUsage and whiteListSwitch fills ignoreSwitch.
        this.contentLayout = content;
        this.dateHeader = dateNavigator;
        this.receivedUsage = networkDownload;
        this.durationAndNumbers = durationAndNumbers;
        this.limitLayout = appLimit;
        this.nativeAd = nativeAd;
        this.errorView = noRecord;
        this.permissionButton = permissionHint;
        this.progressBar = progress;
        this.rangeSpinner = spinner;
        this.appNameText = title;
        this.sentUsage = networkUpload;
        this.ignoreSwitch = whiteListSwitch;
    }
    public abstract void setTotalUsage(String totalUsage);
    public abstract void setLaunchCount(int launchCount);
    public abstract void setModel(AppLimit model);
    /**
     * Returns the model last passed to setModel, or null if setModel has not run.
     */
    public AppLimit getModel() {
        return mModel;
    }
    public abstract void setNotificationCount(int notificationCount);

    /**
     * Supplies the library's default binding component and leaves the inflating to the
     * four-argument overload.
     */
    public static AppDetailFragmentBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static AppDetailFragmentBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // inflateInternal inflates R.layout.fragment_app_detail under root, attaching it only when
        // attachToRoot is true, and returns the binding made for that layout. The cast succeeds
        // only if that layout is bound to this type.
        return (AppDetailFragmentBinding)inflateInternal(inflater, R.layout.fragment_app_detail, root, attachToRoot, bindingComponent);
    }

}
