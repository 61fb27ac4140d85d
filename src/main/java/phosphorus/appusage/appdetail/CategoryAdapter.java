/*
 * Spinner adapter listing every AppCategory in declaration order, so a row's position equals the
 * constant's ordinal. The base adapter is built without a backing list; getCount, getItem and
 * getCategory serve rows from two arrays filled in the constructor. Drop-down rows show the
 * category's color as a swatch.
 */
package phosphorus.appusage.appdetail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import phosphorus.app.usage.screen.time.R;

public class CategoryAdapter extends ArrayAdapter<String> {

    /**
     * Values come in declaration order, which keeps spinner positions aligned with ordinal().
     */
    private final AppCategory[] categories = AppCategory.values();
    private final String[] categoryNames = new String[categories.length];

    public CategoryAdapter(Context context) {
        super(context, R.layout.spinner_category_item, R.id.text);

        for (int i = 0; i < categories.length; i++) {
            // Names are copied once here, so a later rename shows only in a newly built adapter.
            categoryNames[i] = categories[i].getDisplayName(context);
        }

    }



    public AppCategory getCategory(int index) {
        return categories[index];
    }


    @Override
    public String getItem(int position) {
        return categoryNames[position];
    }

    @Override
    public int getCount() {
        return categories.length;
    }

    @Override
    public View getDropDownView(final int position, final View convertView,
                                final ViewGroup parent) {


        View view = super.getDropDownView(position, convertView, parent);
        // The text background is cleared so only the swatch carries the category color.
        view.findViewById(R.id.text).setBackground(null);

        final ImageView icon = view.findViewById(R.id.icon);
        // The drawable is cleared so the background color resource alone fills the icon view.
        icon.setImageDrawable(null);
        icon.setBackgroundResource(categories[position].getColorRes()); // color

        return view;

    }
}
