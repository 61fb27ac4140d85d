/*
 * Declares the binding for the adapter_group_detail_bottom layout. It holds two TextViews, an
 * included AppUsageItemBinding and one AppLimit model variable that is set through an abstract
 * setModel. Static inflate methods create an instance through the data binding library.
 */
package phosphorus.appusage.databinding;

import android.view.View;
import android.widget.TextView;

import phosphorus.app.usage.screen.time.R;
import phosphorus.appusage.model.AppLimit;

public abstract class GroupDetailBottomBinding extends androidx.databinding.ViewDataBinding {
    public final TextView editAppList;
    public final TextView editCategories;
    public final AppUsageItemBinding appLimit;
    /**
     * Stays null until setModel runs; this class has no getter for it.
     */
    protected AppLimit mModel;

    protected GroupDetailBottomBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView editAppList
        , android.widget.TextView editCategories
        , phosphorus.appusage.databinding.AppUsageItemBinding appLimit
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.editAppList = editAppList;
        this.editCategories = editCategories;
        this.appLimit = appLimit;
    }
    public abstract void setModel(AppLimit model);

    public static GroupDetailBottomBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Supplies the library's default binding component to the four-argument overload.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static GroupDetailBottomBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // Inflates R.layout.adapter_group_detail_bottom; the cast succeeds only if that layout is
        // bound to this type.
        return (GroupDetailBottomBinding)inflateInternal(inflater, R.layout.adapter_group_detail_bottom, root, attachToRoot, bindingComponent);
    }

}
