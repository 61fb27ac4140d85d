/*
 * Declares the binding for the fragment_duration_picker layout. It holds thirteen view references:
 * an image view, five MaterialButtons, two NumberPickers, three LinearLayouts, a ProgressBar and a
 * title TextView. There are no bound variables. The constructor only stores the views passed in by
 * a subclass, and the static inflate methods create an instance from the layout through the data
 * binding library.
 */
package phosphorus.appusage.databinding;

import android.view.View;

import com.google.android.material.button.MaterialButton;

import phosphorus.app.usage.screen.time.R;

public abstract class DurationPickerBinding extends androidx.databinding.ViewDataBinding {
    /**
     * Some field names differ from the layout ids. closeButton comes from btn_cancel, btnRemove
     * from btn_remove and setButton from btn_set.
     * grantAccessButton comes from grant_reminder_access_button, removeAdsButton from remove_ads
     * and watchRewardedAdsButton from watch_rewarded_ads.
     */
    public final androidx.appcompat.widget.AppCompatImageView closeButton;
    public final MaterialButton btnRemove;
    public final MaterialButton setButton;
    public final MaterialButton grantAccessButton;
    /**
     * hour and min are NumberPickers; this class sets no range on them.
     */
    public final android.widget.NumberPicker hour;
    public final android.widget.LinearLayout mainContainer;
    public final android.widget.NumberPicker min;
    public final android.widget.ProgressBar progress;
    public final android.widget.LinearLayout reminderHintContainer;
    public final MaterialButton removeAdsButton;
    public final android.widget.LinearLayout rewardedContainer;
    public final android.widget.TextView title;
    public final MaterialButton watchRewardedAdsButton;

    /**
     * Four parameters have names that differ from their fields: removeButton fills btnRemove,
     * hourPicker fills hour, minutePicker fills min and progressBar fills progress.
     */
    protected DurationPickerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatImageView closeButton
        , com.google.android.material.button.MaterialButton removeButton
        , com.google.android.material.button.MaterialButton setButton
        , com.google.android.material.button.MaterialButton grantAccessButton
        , android.widget.NumberPicker hourPicker
        , android.widget.LinearLayout mainContainer
        , android.widget.NumberPicker minutePicker
        , android.widget.ProgressBar progressBar
        , android.widget.LinearLayout reminderHintContainer
        , com.google.android.material.button.MaterialButton removeAdsButton
        , android.widget.LinearLayout rewardedContainer
        , android.widget.TextView title
        , com.google.android.material.button.MaterialButton watchRewardedAdsButton
        ) {
        // The local field count comes from the subclass, which passes 0 because nothing is
        // observed.
        super(_bindingComponent, _root, _localFieldCount);
        this.closeButton = closeButton;
        this.btnRemove = removeButton;
        this.setButton = setButton;
        this.grantAccessButton = grantAccessButton;
        this.hour = hourPicker;
        this.mainContainer = mainContainer;
        this.min = minutePicker;
        this.progress = progressBar;
        this.reminderHintContainer = reminderHintContainer;
        this.removeAdsButton = removeAdsButton;
        this.rewardedContainer = rewardedContainer;
        this.title = title;
        this.watchRewardedAdsButton = watchRewardedAdsButton;
    }

    /**
     * Supplies the library's default binding component; the four-argument overload does the
     * inflating.
     */
    public static DurationPickerBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static DurationPickerBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // Inflates R.layout.fragment_duration_picker under root, attaching only when attachToRoot
        // is true. The cast succeeds only if that layout is bound to this type.
        return (DurationPickerBinding)inflateInternal(inflater, R.layout.fragment_duration_picker, root, attachToRoot, bindingComponent);
    }

}
