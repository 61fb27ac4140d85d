/*
 * Declares the binding for the adapter_header layout, with a single TextView, headerText, and no
 * variables. The inflate methods use the library's default component and inflateInternal to create
 * an instance.
 */
package phosphorus.appusage.databinding;

import android.view.View;
import android.widget.TextView;

import phosphorus.app.usage.screen.time.R;

public abstract class HeaderBinding extends androidx.databinding.ViewDataBinding {
    public final TextView headerText;

    protected HeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView headerText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerText = headerText;
    }

    public static HeaderBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static HeaderBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The cast succeeds only if adapter_header is bound to this type.
        return (HeaderBinding)inflateInternal(inflater, R.layout.adapter_header, root, attachToRoot, bindingComponent);
    }

}
