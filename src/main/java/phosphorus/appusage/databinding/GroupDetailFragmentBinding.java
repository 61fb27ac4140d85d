/*
 * Declares the binding for the fragment_group_detail layout. It holds seven views: a back button,
 * an included date navigator binding, a spinner, a no-record view, a RecyclerView, a
 * SwipeRefreshLayout and a title. There are no variables. A subclass supplies the views through
 * the constructor, and static inflate methods create an instance through the data binding library.
 */
package phosphorus.appusage.databinding;

import android.view.View;

import phosphorus.app.usage.screen.time.R;

public abstract class GroupDetailFragmentBinding extends androidx.databinding.ViewDataBinding {
    public final androidx.appcompat.widget.AppCompatImageView backButton;
    public final ImageButtonRowBinding dateNavigator;
    public final android.widget.Spinner groupSpinner;
    public final View noRecord;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swiperefresh;
    public final android.widget.TextView title;

    /**
     * Two parameters have names that differ from their fields: spinner fills groupSpinner and
     * refreshLayout fills swiperefresh.
     */
    protected GroupDetailFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatImageView backButton
        , phosphorus.appusage.databinding.ImageButtonRowBinding dateNavigator
        , android.widget.Spinner spinner
        , View noRecord
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout
        , android.widget.TextView title
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.dateNavigator = dateNavigator;
        this.groupSpinner = spinner;
        // noRecord's type is plain View, so only generic
        // properties such as visibility are reachable without a cast.
        this.noRecord = noRecord;
        this.recyclerView = recyclerView;
        this.swiperefresh = refreshLayout;
        this.title = title;
    }

    /**
     * Supplies the library's default binding component to the four-argument overload.
     */
    public static GroupDetailFragmentBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static GroupDetailFragmentBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // Inflates R.layout.fragment_group_detail; the cast succeeds only if that layout is bound
        // to this type.
        return (GroupDetailFragmentBinding)inflateInternal(inflater, R.layout.fragment_group_detail, root, attachToRoot, bindingComponent);
    }

}
