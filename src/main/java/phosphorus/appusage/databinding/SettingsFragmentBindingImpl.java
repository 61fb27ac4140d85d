/*
 * Ties the settings layout to an ActionListener with the same dirty-flag cycle the other bindings
 * use. The constructor reads the views out of the bindings array, builds one click listener per
 * id, and calls invalidateAll. The single executeBindings pass that follows attaches the
 * listeners, sets the version text and marks the theme icons as selected or not. setListener only
 * stores the listener and raises flag 0x1, so clicks always reach whichever listener is stored
 * when they happen. The icons' selected state is computed only in that pass, so choosing a theme
 * through onSelect leaves the icons as they are until invalidateAll runs again.
 */
package phosphorus.appusage.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import phosphorus.app.usage.screen.time.R;

/**
 * Binds the settings screen: eight clickable views each carry a PositionClickListener, and
 * onItemClick forwards them to the ActionListener. The three theme icons also show which
 * day/night mode is stored.
 */
public class SettingsFragmentBindingImpl extends SettingsFragmentBinding implements phosphorus.appusage.clicks.PositionClickListener.ItemClickCallback {

    /**
     * The layout has no included layouts, so mapBindings receives null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;

        // Slots 10 to 14 are found by view id and passed only to the base class. Slots 0 to 9 are
        // the views this layout binds.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.top_bar, 10);
        sViewsWithIds.put(R.id.app_settings_container, 11);
        sViewsWithIds.put(R.id.notification_service_toggle, 12);
        sViewsWithIds.put(R.id.switch_ask_app_launch, 13);
        sViewsWithIds.put(R.id.switch_ask_limit_reminder, 14);
    }
    // views
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Slot 5 is kept only here because the base class has no field for it. Its clicks call
     * onEditCategories.
     */
    private final android.widget.TextView mboundView5;
    // listeners
    private final android.view.View.OnClickListener mCallback12;
    /**
     * As with the PIN keypad, the number in a listener field's name is not its id; each id is set
     * in the constructor.
     */
    private final android.view.View.OnClickListener mCallback13;
    private final android.view.View.OnClickListener mCallback14;
    private final android.view.View.OnClickListener mCallback15;
    private final android.view.View.OnClickListener mCallback16;
    private final android.view.View.OnClickListener mCallback17;
    private final android.view.View.OnClickListener mCallback18;
    private final android.view.View.OnClickListener mCallback19;

    public SettingsFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 15 is the size of the bindings array: slots 0 to 9 for the bound views, plus the
        // id-mapped slots 10 to 14.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private SettingsFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order must match the base constructor, e.g. removeAds comes from slot 7,
        // systemThemeIcon from slot 3 and lightThemeIcon from slot 1.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[11]
            , (androidx.appcompat.widget.SwitchCompat) bindings[12]
            , (com.google.android.material.button.MaterialButton) bindings[7]
            , (androidx.appcompat.widget.SwitchCompat) bindings[13]
            , (androidx.appcompat.widget.SwitchCompat) bindings[14]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        // The bound views stored in the base class have their tags cleared here as well, so every
        // view that executeBindings touches has had its tag removed.
        this.removeAds.setTag(null);
        this.systemThemeIcon.setTag(null);
        this.darkThemeIcon.setTag(null);
        this.lightThemeIcon.setTag(null);
        this.thirdPartyButton.setTag(null);
        this.pinButton.setTag(null);
        this.versionText.setTag(null);
        this.widgetButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback12 = new phosphorus.appusage.clicks.PositionClickListener(this, 5);
        // Each id equals the slot of the view its listener is attached to. The listener above
        // carries 5 for mboundView5, and the rest carry 3 for systemThemeIcon, 1 for
        // lightThemeIcon, 7 for removeAds, 8 for thirdPartyButton, 4 for widgetButton, 2 for
        // darkThemeIcon and 6 for pinButton.
        mCallback13 = new phosphorus.appusage.clicks.PositionClickListener(this, 3);
        mCallback14 = new phosphorus.appusage.clicks.PositionClickListener(this, 1);
        mCallback15 = new phosphorus.appusage.clicks.PositionClickListener(this, 7);
        mCallback16 = new phosphorus.appusage.clicks.PositionClickListener(this, 8);
        mCallback17 = new phosphorus.appusage.clicks.PositionClickListener(this, 4);
        mCallback18 = new phosphorus.appusage.clicks.PositionClickListener(this, 2);
        mCallback19 = new phosphorus.appusage.clicks.PositionClickListener(this, 6);
        // Runs last and replaces the all-ones initial flags with 0x2, so the first pass wires
        // every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, which drops any pending 0x1. Nothing is lost, because
                // executeBindings does no work for 0x1.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true after setListener until the next pass clears 0x1, even though that pass
            // changes no view.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 7 is the listener variable, and other ids return false. A value of the wrong type
        // throws ClassCastException.
        if (7 == variableId) {
            setListener((phosphorus.appusage.screens.ActionListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setListener(phosphorus.appusage.screens.ActionListener Listener) {
        // Clicks read this field each time, so a new listener, or null, applies from the next
        // click without a rebind.
        this.mListener = Listener;
        synchronized(this) {
            // ORing keeps a pending 0x2, so a listener set before the first pass does not stop the
            // views from being wired.
            mDirtyFlags |= 0x1L;
        }
        // 7 is the same id that setVariable accepts, so anything observing this binding hears
        // about the change.
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so every change is reported as not handled.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public final void onItemClick(int callbackId, android.view.View callbackArg_0) {
        // Ids 1 to 3 choose a night mode, and ids 4 to 8 trigger the other actions. Any other id
        // matches no case, and the click is dropped.
        switch(callbackId) {
            case 1: {
                // localize variables for thread safety
                boolean listenerJavaLangObjectNull = false;
                // Local copy so a concurrent setListener(null) cannot slip in between the null
                // check and the call.
                phosphorus.appusage.screens.ActionListener listener = this.mListener;

                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {
                    // Id 1 comes from lightThemeIcon, so the light icon selects MODE_NIGHT_NO, the
                    // same value it compares against to show itself as selected.
                    listener.onSelect(androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_NO);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                boolean listenerJavaLangObjectNull = false;
                phosphorus.appusage.screens.ActionListener listener = this.mListener;

                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {
                    // Id 2 comes from darkThemeIcon and selects MODE_NIGHT_YES, the value that
                    // icon compares against in executeBindings.
                    listener.onSelect(androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_YES);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                boolean listenerJavaLangObjectNull = false;
                phosphorus.appusage.screens.ActionListener listener = this.mListener;

                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {
                    // MODE_NIGHT_FOLLOW_SYSTEM is the same value systemThemeIcon tests for its
                    // selected state, so this icon selects the mode it shows as selected.
                    listener.onSelect(androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                boolean listenerJavaLangObjectNull = false;
                phosphorus.appusage.screens.ActionListener listener = this.mListener;

                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {
                    // Id 4 comes from widgetButton.
                    listener.onAddWidget();
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                boolean listenerJavaLangObjectNull = false;
                phosphorus.appusage.screens.ActionListener listener = this.mListener;

                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {
                    // Id 5 comes from mboundView5, the one clickable view that the base class does
                    // not expose.
                    listener.onEditCategories();
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                boolean listenerJavaLangObjectNull = false;
                phosphorus.appusage.screens.ActionListener listener = this.mListener;

                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {
                    // Id 6 comes from pinButton.
                    listener.onChangePin();
                }
                break;
            }
            case 7: {
                // localize variables for thread safety
                boolean listenerJavaLangObjectNull = false;
                phosphorus.appusage.screens.ActionListener listener = this.mListener;

                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {
                    // Id 7 comes from removeAds, the MaterialButton in slot 7.
                    listener.onRemoveAds();
                }
                break;
            }
            case 8: {
                // localize variables for thread safety
                boolean listenerJavaLangObjectNull = false;
                phosphorus.appusage.screens.ActionListener listener = this.mListener;

                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {
                    // Id 8 comes from thirdPartyButton, the TextView in slot 8.
                    listener.onShowLibraries();
                }
                // As in every case, nothing happens when no listener is stored, and the click is
                // not kept for later.
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared together under the lock, so a flag raised during this
        // pass survives for the next one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs only after invalidateAll. setListener raises only 0x1, so the selected icons are
        // not recomputed when just the listener changes.
        if ((dirtyFlags & 0x2L) != 0) {
            // Each view receives the listener whose id equals its slot, so the switch in
            // onItemClick decides what each view does.
            this.mboundView5.setOnClickListener(mCallback12);
            this.removeAds.setOnClickListener(mCallback15);
            this.systemThemeIcon.setOnClickListener(mCallback13);
            // Each icon reads the stored mode anew. For MODE_NIGHT_FOLLOW_SYSTEM, MODE_NIGHT_YES or
            // MODE_NIGHT_NO the matching icon is selected, and any other value leaves all three
            // unselected.
            this.systemThemeIcon.setSelected(phosphorus.appusage.utils.AppPrefs.getDayNightMode(getRoot().getContext()) == androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
            this.darkThemeIcon.setOnClickListener(mCallback18);
            this.darkThemeIcon.setSelected(phosphorus.appusage.utils.AppPrefs.getDayNightMode(getRoot().getContext()) == androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_YES);
            this.lightThemeIcon.setOnClickListener(mCallback14);
            this.lightThemeIcon.setSelected(phosphorus.appusage.utils.AppPrefs.getDayNightMode(getRoot().getContext()) == androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_NO);
            this.thirdPartyButton.setOnClickListener(mCallback16);
            this.pinButton.setOnClickListener(mCallback19);
            // The version text is a fixed string, so like the listeners it is set only on a full
            // pass.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.versionText, "5.1.1");
            // widgetButton, in slot 4, gets id 4 and with it onAddWidget.
            this.widgetButton.setOnClickListener(mCallback17);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): listener
        flag 1 (0x2L): null
    flag mapping end*/
}
