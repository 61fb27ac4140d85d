/*
 * Binds a single limit row. setLimit and setPresenter store their values, raise a dirty bit and
 * request a rebind, and executeBindings later turns the current LimitItem into usage, limit and
 * remaining-or-exceeding texts and colors. Dirty bit 0x1 marks the presenter, 0x2 the limit and
 * 0x4 a full invalidation, and these bits are read and reset under the instance lock. Clicks on
 * the row and on the action icon arrive through onItemClick, which reads the presenter and limit
 * at click time, so a presenter change needs no view update.
 */
package phosphorus.appusage.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import phosphorus.app.usage.screen.time.R;
import phosphorus.appusage.clicks.PositionClickListener;
import phosphorus.appusage.limits.LimitItem;
import phosphorus.appusage.main.base.AppItemBinding;
import phosphorus.appusage.model.AppLimit;
import phosphorus.appusage.utils.TimeFormatter;

public class LimitItemBindingImpl extends LimitItemBinding implements PositionClickListener.ItemClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Only these three views are located by id, in slots 8 to 10. Slots 1 to 7 are the views
        // that carry bindings, which mapBindings finds by their binding tags, so the array needs
        // 11 slots including the root.
        sViewsWithIds.put(R.id.title_container, 8);
        sViewsWithIds.put(R.id.limit_title, 9);
        sViewsWithIds.put(R.id.today_title, 10);
    }

    @NonNull
    private final View.OnClickListener editLimitClickListener;
    @NonNull
    private final View.OnClickListener openAppClickListener;
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to 0x4.
     */
    private long mDirtyFlags = -1L;

    public LimitItemBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private LimitItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (AppCompatImageView) bindings[1], (TextView) bindings[3], (TextView) bindings[6], (TextView) bindings[9], (TextView) bindings[4], (AppCompatImageView) bindings[7], (TextView) bindings[2], (LinearLayout) bindings[8], (TextView) bindings[10], (TextView) bindings[5]);
        // Clears the binding tags left on the mapped views once they have been collected.
        icon.setTag(null);
        remainingTitle.setTag(null);
        remaining.setTag(null);
        limitTime.setTag(null);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        action.setTag(null);
        appTitle.setTag(null);
        today.setTag(null);
        setRootTag(root);
        // The ids 1 and 2 given here are the cases that onItemClick switches on: 1 for the row
        // itself and 2 for the action icon.
        editLimitClickListener = new PositionClickListener(this, 2);
        openAppClickListener = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void setLimit(@Nullable LimitItem Limit) {
        this.limit = Limit;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies with the same id, 6, that setVariable routes to this setter.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void setPresenter(@Nullable phosphorus.appusage.limits.LimitAdapter.OnLimitActionListener presenter) {
        this.presenter = presenter;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int position, View view) {
        switch (position) {
            case 1: {
                phosphorus.appusage.limits.LimitAdapter.OnLimitActionListener presenter = this.presenter;
                LimitItem limit = this.limit;

                boolean presenterNotNull = presenter != null;
                if (presenterNotNull) {
                    presenter.onOpenApp(limit);
                }
                break;
            }
            case 2: {
                phosphorus.appusage.limits.LimitAdapter.OnLimitActionListener presenter = this.presenter;
                LimitItem limit = this.limit;

                boolean presenterNotNull1 = presenter != null;
                if (presenterNotNull1) {
                    presenter.onEditLimit(view, limit);
                }
                break;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (6 == variableId) {
            setLimit((LimitItem) variable);
        }
        else if (7 == variableId) {
            setPresenter((phosphorus.appusage.limits.LimitAdapter.OnLimitActionListener) variable);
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
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        long limitInMillisecond = 0L;
        LimitItem limit = this.limit;
        // 0x2: limit changed, 0x4: full rebind
        long limitDirtyFlags = dirtyFlags & 0x6L;
        boolean isExceeding = false;
        int remainingColor = 0;
        AppLimit limitItemAppLimit = null;
        String remainingLabel = null;
        String differenceText;
        String usageText;
        String limitText;

        if (limitDirtyFlags != 0L) {
            long limitItemUsage;
            long limitItemUsage1;
            if (limit != null) {
                limitItemAppLimit = limit.getAppLimit();
                limitItemUsage = limit.getUsage();
                limitItemUsage1 = limit.getUsage();
            } else {
                // A null limit behaves as zero usage against a zero limit, which yields the
                // remaining label and zero-length durations.
                limitItemUsage = 0L;
                limitItemUsage1 = 0L;
            }
            if (limitItemAppLimit != null) {
                limitInMillisecond = limitItemAppLimit.getLimitInMillisecond();
            }
            usageText = TimeFormatter.formatDuration(limitItemUsage1, getRoot().getContext(), true);
            long difference = limitItemUsage1 - limitInMillisecond;
            limitText = TimeFormatter.formatDuration(limitInMillisecond, getRoot().getContext(), false);
            // The comparison is strictly greater, so usage equal to the limit still counts as
            // remaining. With a 60 minute limit, 90 minutes used gives exceeding by 30 minutes in
            // red, 60 minutes gives 0 remaining, and 40 minutes gives 20 remaining.
            if (limitItemUsage > limitInMillisecond) {
                isExceeding = true;
            }
            if (limitDirtyFlags != 0L) {
                if (isExceeding) {
                    dirtyFlags |= 0x10L | 0x40L;
                } else {
                    dirtyFlags |= 0x8L | 0x20L;
                }
            }
            // The sign is dropped because the label, not the number, tells whether time is over
            // the limit or still left.
            long absDifference = Math.abs(difference);
            remainingLabel = remainingTitle.getResources().getString(isExceeding ? R.string.exceeding : R.string.remaining);
            remainingColor = getColorFromResource(remaining, isExceeding ? R.color.red : R.color.colorTextLight);
            differenceText = TimeFormatter.formatDuration(absDifference, getRoot().getContext(), true);
        } else {
            differenceText = null;
            usageText = null;
            limitText = null;
        }

        // remainingTitle gets the label, remaining the difference, limitTime the limit, appTitle
        // the app title, and today the usage.
        if ((dirtyFlags & 0x6L) != 0L) {
            // The icon and title are also refreshed from the limit object itself, so they depend
            // on the same bits as the texts.
            AppItemBinding.bindAppIcon(this.icon, limit);
            TextViewBindingAdapter.setText(this.remainingTitle, remainingLabel);
            TextViewBindingAdapter.setText(this.remaining, differenceText);
            this.remaining.setTextColor(remainingColor);
            TextViewBindingAdapter.setText(this.limitTime, limitText);
            AppItemBinding.bindAppTitle(this.appTitle, limit);
            TextViewBindingAdapter.setText(this.today, usageText);
        }
        // Click listeners are attached only on a full invalidation, because they look up the
        // presenter and limit when they fire instead of capturing them.
        if ((dirtyFlags & 0x4L) != 0L) {
            this.rootLayout.setOnClickListener(this.openAppClickListener);
            this.action.setOnClickListener(this.editLimitClickListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only the full-rebind bit; executeBindings treats that bit as covering the
            // limit-dependent views as well.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

}
