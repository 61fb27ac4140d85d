/*
 * Connects the inflated PIN layout to a PinInputListener through a dirty-flag cycle. The
 * constructor takes the views from the array that mapBindings fills and builds one click listener
 * per key, each calling back into this object. It then calls invalidateAll, which schedules a
 * single executeBindings pass that attaches those listeners. setPinInputListener only stores the
 * listener and raises flag 0x1, so it works the same whether it is called before or after that
 * pass. onItemClick turns a callback id into onDelete, onDigit(n) or onBack on whatever listener
 * is stored at that moment, and does nothing when none is stored.
 */
package phosphorus.appusage.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import phosphorus.app.usage.screen.time.R;

/**
 * Binds the PIN keypad: twelve keys each get a PositionClickListener whose id matches the key's
 * slot. Clicks come back through onItemClick to the PinInputListener given to setPinInputListener.
 */
public class PinScreenBindingImpl extends PinFragmentBinding implements phosphorus.appusage.clicks.PositionClickListener.ItemClickCallback {

    /**
     * The layout has no included layouts, so mapBindings receives null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;

        // Slots 13 to 16 are found by view id and go only to the base class. Slots 0 to 12 hold
        // the views this class keeps and binds itself.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.progress, 13);
        sViewsWithIds.put(R.id.content, 14);
        sViewsWithIds.put(R.id.title, 15);
        sViewsWithIds.put(R.id.pin_digit_container_1, 16);
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    /**
     * The number at the end of each view field's name is its slot in the bindings array. Slots 1
     * and 12 are image keys, and slots 2 to 11 are buttons.
     */
    private final androidx.appcompat.widget.AppCompatImageView mboundView1;
    private final com.google.android.material.button.MaterialButton mboundView10;
    private final com.google.android.material.button.MaterialButton mboundView11;
    private final androidx.appcompat.widget.AppCompatImageView mboundView12;
    private final com.google.android.material.button.MaterialButton mboundView2;
    private final com.google.android.material.button.MaterialButton mboundView3;
    private final com.google.android.material.button.MaterialButton mboundView4;
    private final com.google.android.material.button.MaterialButton mboundView5;
    private final com.google.android.material.button.MaterialButton mboundView6;
    private final com.google.android.material.button.MaterialButton mboundView7;
    private final com.google.android.material.button.MaterialButton mboundView8;
    private final com.google.android.material.button.MaterialButton mboundView9;
    // listeners
    private final android.view.View.OnClickListener mCallback19;
    private final android.view.View.OnClickListener mCallback20;
    private final android.view.View.OnClickListener mCallback21;
    private final android.view.View.OnClickListener mCallback22;
    private final android.view.View.OnClickListener mCallback23;
    private final android.view.View.OnClickListener mCallback24;
    private final android.view.View.OnClickListener mCallback25;
    private final android.view.View.OnClickListener mCallback26;
    private final android.view.View.OnClickListener mCallback27;
    private final android.view.View.OnClickListener mCallback28;
    private final android.view.View.OnClickListener mCallback29;
    private final android.view.View.OnClickListener mCallback30;

    public PinScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 17 is the size of the bindings array: slots 0 to 12 for the bound views, plus the
        // id-mapped slots 13 to 16.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private PinScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed fields, which is why onFieldChange has no cases. The
        // id-mapped views are passed in the base class's parameter order: content from slot 14,
        // pin_digit_container_1 from 16, progress from 13 and title from 15.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.ProgressBar) bindings[13]
            , (android.widget.TextView) bindings[15]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Each bound view's tag is cleared once the view has been read into its field. setRootTag
        // then marks the root so this binding can be looked up from it.
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.AppCompatImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (com.google.android.material.button.MaterialButton) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (com.google.android.material.button.MaterialButton) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (androidx.appcompat.widget.AppCompatImageView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView2 = (com.google.android.material.button.MaterialButton) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.google.android.material.button.MaterialButton) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.google.android.material.button.MaterialButton) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (com.google.android.material.button.MaterialButton) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (com.google.android.material.button.MaterialButton) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (com.google.android.material.button.MaterialButton) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (com.google.android.material.button.MaterialButton) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (com.google.android.material.button.MaterialButton) bindings[9];
        this.mboundView9.setTag(null);
        setRootTag(root);
        // listeners
        mCallback19 = new phosphorus.appusage.clicks.PositionClickListener(this, 12);
        // The number in a listener field's name is not its id. For example, mCallback19 above
        // carries id 12 and mCallback29 carries id 1. Each id equals the slot of the view that
        // executeBindings attaches it to, and onItemClick switches on that same id.
        mCallback20 = new phosphorus.appusage.clicks.PositionClickListener(this, 10);
        mCallback21 = new phosphorus.appusage.clicks.PositionClickListener(this, 11);
        mCallback22 = new phosphorus.appusage.clicks.PositionClickListener(this, 9);
        mCallback23 = new phosphorus.appusage.clicks.PositionClickListener(this, 7);
        mCallback24 = new phosphorus.appusage.clicks.PositionClickListener(this, 8);
        mCallback25 = new phosphorus.appusage.clicks.PositionClickListener(this, 5);
        mCallback26 = new phosphorus.appusage.clicks.PositionClickListener(this, 6);
        mCallback27 = new phosphorus.appusage.clicks.PositionClickListener(this, 3);
        mCallback28 = new phosphorus.appusage.clicks.PositionClickListener(this, 4);
        mCallback29 = new phosphorus.appusage.clicks.PositionClickListener(this, 1);
        mCallback30 = new phosphorus.appusage.clicks.PositionClickListener(this, 2);
        // Called last, so that every view and listener field is assigned before a rebind is
        // scheduled. It also replaces the all-ones initial value of mDirtyFlags with 0x2.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs. Flag 0x2 alone is enough because executeBindings
                // only attaches listeners, and each listener reads mPinInputListener at click
                // time.
                mDirtyFlags = 0x2L;
        }
        // Schedules the executeBindings pass. The pass is not run inside this call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, including 0x1 from setPinInputListener. This stays true until
            // executeBindings clears the flags, even though flag 0x1 alone changes no view.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 3 is the pinInputListener variable. Any other id returns false so the caller knows
        // this layout does not hold it. A value of the wrong type throws ClassCastException.
        if (3 == variableId) {
            // Goes through the setter, so the flag, the property notification and the rebind all
            // happen just as for a direct call.
            setPinInputListener((phosphorus.appusage.screens.PinInputListener) variable);
        }
        else {
            // Reporting false lets the caller try the variable on another binding.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPinInputListener(phosphorus.appusage.screens.PinInputListener PinInputListener) {
        // Clicks read this field on every click, so a new listener, or null, takes effect on the
        // next click without waiting for a rebind.
        this.mPinInputListener = PinInputListener;
        synchronized(this) {
            // ORing keeps a pending 0x2 from invalidateAll, so a listener set before the first
            // pass still lets that pass attach the click listeners.
            mDirtyFlags |= 0x1L;
        }
        // 3 is the same id that setVariable accepts, so anything observing this binding hears
        // about the change.
        notifyPropertyChanged(3);
        // Schedules a pass even when only 0x1 is set. That pass attaches nothing and only clears
        // the flags.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no local field id can match and every change is
        // reported as not handled.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public final void onItemClick(int callbackId, android.view.View callbackArg_0) {
        // The ids are those given to the PositionClickListener instances in the constructor. An id
        // outside 1 to 12 matches no case, and the click is dropped.
        switch(callbackId) {
            // Id 1 comes from the image key in slot 1, wired to mCallback29, and deletes rather
            // than entering a digit.
            case 1: {
                // localize variables for thread safety
                boolean pinInputListenerJavaLangObjectNull = false;
                // Read once into a local so a concurrent setPinInputListener(null) between the
                // check and the call cannot cause a NullPointerException.
                phosphorus.appusage.screens.PinInputListener pinInputListener = mPinInputListener;

                pinInputListenerJavaLangObjectNull = (pinInputListener) != (null);
                if (pinInputListenerJavaLangObjectNull) {
                    // With no listener stored, the click is ignored. Nothing is queued or replayed
                    // once a listener is set later.
                    pinInputListener.onDelete();
                }
                break;
            }
            // Ids 2 to 10 are the buttons in slots 2 to 10, and each reports its id minus one. For
            // example, id 2 sends 1 and id 10 sends 9.
            case 2: {
                // localize variables for thread safety
                boolean pinInputListenerJavaLangObjectNull = false;
                // Every case repeats the same read-once-then-check pattern, so each key behaves
                // alike when the listener is null.
                phosphorus.appusage.screens.PinInputListener pinInputListener = mPinInputListener;

                pinInputListenerJavaLangObjectNull = (pinInputListener) != (null);
                if (pinInputListenerJavaLangObjectNull) {
                    pinInputListener.onDigit(1);
                }
                break;
            }
            // Id 3 is the button in slot 3, wired to mCallback27, and sends 2.
            case 3: {
                // localize variables for thread safety
                boolean pinInputListenerJavaLangObjectNull = false;
                phosphorus.appusage.screens.PinInputListener pinInputListener = mPinInputListener;

                pinInputListenerJavaLangObjectNull = (pinInputListener) != (null);
                if (pinInputListenerJavaLangObjectNull) {
                    pinInputListener.onDigit(2);
                }
                break;
            }
            // Id 4 is the button in slot 4, wired to mCallback28, and sends 3.
            case 4: {
                // localize variables for thread safety
                boolean pinInputListenerJavaLangObjectNull = false;
                phosphorus.appusage.screens.PinInputListener pinInputListener = mPinInputListener;

                pinInputListenerJavaLangObjectNull = (pinInputListener) != (null);
                if (pinInputListenerJavaLangObjectNull) {
                    pinInputListener.onDigit(3);
                }
                break;
            }
            // Id 5 is the button in slot 5, wired to mCallback25, and sends 4.
            case 5: {
                // localize variables for thread safety
                boolean pinInputListenerJavaLangObjectNull = false;
                phosphorus.appusage.screens.PinInputListener pinInputListener = mPinInputListener;

                pinInputListenerJavaLangObjectNull = (pinInputListener) != (null);
                if (pinInputListenerJavaLangObjectNull) {
                    pinInputListener.onDigit(4);
                }
                break;
            }
            // Id 6 is the button in slot 6, wired to mCallback26, and sends 5.
            case 6: {
                // localize variables for thread safety
                boolean pinInputListenerJavaLangObjectNull = false;
                phosphorus.appusage.screens.PinInputListener pinInputListener = mPinInputListener;

                pinInputListenerJavaLangObjectNull = (pinInputListener) != (null);
                if (pinInputListenerJavaLangObjectNull) {
                    pinInputListener.onDigit(5);
                }
                break;
            }
            // Id 7 is the button in slot 7, wired to mCallback23, and sends 6.
            case 7: {
                // localize variables for thread safety
                boolean pinInputListenerJavaLangObjectNull = false;
                phosphorus.appusage.screens.PinInputListener pinInputListener = mPinInputListener;

                pinInputListenerJavaLangObjectNull = (pinInputListener) != (null);
                if (pinInputListenerJavaLangObjectNull) {
                    pinInputListener.onDigit(6);
                }
                break;
            }
            // Id 8 is the button in slot 8, wired to mCallback24, and sends 7.
            case 8: {
                // localize variables for thread safety
                boolean pinInputListenerJavaLangObjectNull = false;
                phosphorus.appusage.screens.PinInputListener pinInputListener = mPinInputListener;

                pinInputListenerJavaLangObjectNull = (pinInputListener) != (null);
                if (pinInputListenerJavaLangObjectNull) {
                    pinInputListener.onDigit(7);
                }
                break;
            }
            // Id 9 is the button in slot 9, wired to mCallback22, and sends 8.
            case 9: {
                // localize variables for thread safety
                boolean pinInputListenerJavaLangObjectNull = false;
                phosphorus.appusage.screens.PinInputListener pinInputListener = mPinInputListener;

                pinInputListenerJavaLangObjectNull = (pinInputListener) != (null);
                if (pinInputListenerJavaLangObjectNull) {
                    pinInputListener.onDigit(8);
                }
                break;
            }
            // Id 10 is the button in slot 10, wired to mCallback20, and sends 9, the last key that
            // follows the minus-one rule.
            case 10: {
                // localize variables for thread safety
                boolean pinInputListenerJavaLangObjectNull = false;
                phosphorus.appusage.screens.PinInputListener pinInputListener = mPinInputListener;

                pinInputListenerJavaLangObjectNull = (pinInputListener) != (null);
                if (pinInputListenerJavaLangObjectNull) {
                    pinInputListener.onDigit(9);
                }
                break;
            }
            // Id 11 is the button in slot 11, wired to mCallback21. It sends 0 rather than 10, so
            // the keypad covers the digits 0 to 9 across slots 2 to 11.
            case 11: {
                // localize variables for thread safety
                boolean pinInputListenerJavaLangObjectNull = false;
                phosphorus.appusage.screens.PinInputListener pinInputListener = mPinInputListener;

                pinInputListenerJavaLangObjectNull = (pinInputListener) != (null);
                if (pinInputListenerJavaLangObjectNull) {
                    pinInputListener.onDigit(0);
                }
                break;
            }
            // Id 12 comes from the image key in slot 12, wired to mCallback19, and calls onBack
            // instead of sending a digit.
            case 12: {
                // localize variables for thread safety
                boolean pinInputListenerJavaLangObjectNull = false;
                phosphorus.appusage.screens.PinInputListener pinInputListener = mPinInputListener;

                pinInputListenerJavaLangObjectNull = (pinInputListener) != (null);
                if (pinInputListenerJavaLangObjectNull) {
                    pinInputListener.onBack();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared together under the lock. A flag raised after this point
        // therefore survives for the next pass instead of being wiped by this one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only invalidateAll sets 0x2, so listeners are attached once. A later
        // setPinInputListener sets only 0x1 and needs no rebinding, because each click reads
        // mPinInputListener itself.
        if ((dirtyFlags & 0x2L) != 0) {
            // Each view gets the listener whose id equals its slot, from mboundView1 with id 1
            // through mboundView12 with id 12. Swapping any pairing here changes which key sends
            // which input.
            this.mboundView1.setOnClickListener(mCallback29);
            this.mboundView10.setOnClickListener(mCallback20);
            this.mboundView11.setOnClickListener(mCallback21);
            this.mboundView12.setOnClickListener(mCallback19);
            this.mboundView2.setOnClickListener(mCallback30);
            this.mboundView3.setOnClickListener(mCallback27);
            this.mboundView4.setOnClickListener(mCallback28);
            this.mboundView5.setOnClickListener(mCallback25);
            this.mboundView6.setOnClickListener(mCallback26);
            this.mboundView7.setOnClickListener(mCallback23);
            this.mboundView8.setOnClickListener(mCallback24);
            this.mboundView9.setOnClickListener(mCallback22);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): pinInputListener
        flag 1 (0x2L): null
    flag mapping end*/
}
