/*
 * Binding adapters that fill an app row's icon and title from a LimitItem. Both branch on whether
 * the limit is a category: category rows hide the icon and take their title from AppCategory,
 * while app rows show an icon loaded by package name, with the "total" package using a fixed
 * drawable.
 */
package phosphorus.appusage.main.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.BindingAdapter;

import phosphorus.app.usage.screen.time.R;
import phosphorus.appusage.appdetail.AppCategory;
import phosphorus.appusage.limits.LimitItem;
import phosphorus.appusage.utils.icon.GlideApp;

public class AppItemBinding {

    @BindingAdapter(value = {"item"})
    public static void bindAppIcon(ImageView app_icon, LimitItem item) {
        if (item.getAppLimit().isCategory()) {
            // GONE rather than INVISIBLE, so the row gives the icon no space.
            app_icon.setVisibility(View.GONE);
        } else {
            app_icon.setVisibility(View.VISIBLE);
            if (item.getAppLimit().getPackageName().equals("total")) {
                app_icon.setImageResource(R.drawable.total_usage_icon);
            } else {
                GlideApp.with(app_icon.getContext()).load(item.getAppLimit().getPackageName()).into(app_icon);
            }
        }
    }

    @BindingAdapter(value = {"item"})
    public static void bindAppTitle(TextView app_title, LimitItem item) {
        app_title.setText(item.getAppLimit().isCategory()
                ?
                AppCategory.valueOf(item.getAppLimit().getPackageName()).getDisplayName(app_title.getContext())
                :
                item.getDisplayName());
    }
}
