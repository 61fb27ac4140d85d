/*
 * Declares the view fields and the listener slot used by the settings screen's binding, and
 * inflates the fragment_settings layout. A subclass passes the views to the constructor by
 * position, and the constructor stores several of them under names that differ from its
 * parameters; for example, actionButton becomes removeAds. setListener is left to the subclass,
 * which stores the listener in mListener, and getListener reads it back.
 */
package phosphorus.appusage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

import phosphorus.app.usage.screen.time.R;
import phosphorus.appusage.screens.ActionListener;

/**
 * Base binding for the settings screen. Subclasses route clicks to the ActionListener held in
 * mListener.
 */
public abstract class SettingsFragmentBinding extends ViewDataBinding {
    public final SwitchCompat notificationServiceToggle;
    public final com.google.android.material.button.MaterialButton removeAds;
    public final SwitchCompat switchAskAppLaunch;
    public final SwitchCompat switchAskLimitReminder;
    public final AppCompatImageView systemThemeIcon;
    public final AppCompatImageView darkThemeIcon;
    public final AppCompatImageView lightThemeIcon;
    public final TextView thirdPartyButton;
    public final TextView pinButton;
    public final TextView versionText;
    public final TextView widgetButton;
    /**
     * Null until setListener is called. The subclass reads it again on each click rather than
     * caching it.
     */
    protected ActionListener mListener;

    /**
     * The parameter order is part of the contract with the subclass, which passes the views by
     * position. Reordering these parameters means reordering the arguments there too.
     */
    protected SettingsFragmentBinding(Object bindable, View root, int localFieldCount
        , LinearLayout appSettingsContainer
        , SwitchCompat notificationServiceToggle
        , com.google.android.material.button.MaterialButton actionButton
        , SwitchCompat askAppLaunchSwitch
        , SwitchCompat askLimitReminderSwitch
        , AppCompatImageView systemThemeIcon
        , AppCompatImageView darkThemeIcon
        , AppCompatImageView lightThemeIcon
        , TextView thirdPartyButton
        , TextView pinButton
        , RelativeLayout topBar
        , TextView versionText
        , TextView widgetButton
    ) {
        super(bindable, root, localFieldCount);
        this.notificationServiceToggle = notificationServiceToggle;
        // The field names follow the layout's view names, not these parameter names. actionButton,
        // askAppLaunchSwitch and askLimitReminderSwitch are stored under different names.
        this.removeAds = actionButton;
        this.switchAskAppLaunch = askAppLaunchSwitch;
        this.switchAskLimitReminder = askLimitReminderSwitch;
        this.systemThemeIcon = systemThemeIcon;
        this.darkThemeIcon = darkThemeIcon;
        this.lightThemeIcon = lightThemeIcon;
        this.thirdPartyButton = thirdPartyButton;
        this.pinButton = pinButton;
        this.versionText = versionText;
        this.widgetButton = widgetButton;
    }

    public abstract void setListener(ActionListener Listener);

    /**
     * Returns null before the first setListener call, and null again after setListener(null).
     */
    public ActionListener getListener() {
        return mListener;
    }

    /**
     * Uses the binding component that DataBindingUtil holds as the default.
     */
    public static SettingsFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SettingsFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindable) {
        // inflateInternal returns the binding that the data binding library maps to
        // fragment_settings.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_settings, root, attachToRoot, bindable);
    }

}
