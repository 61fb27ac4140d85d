/*
 * Opens the category picker for one app when its row is tapped. It passes the app's package name,
 * display name and current category id to a bottom sheet shown on the hosting activity's fragment
 * manager.
 */
package phosphorus.appusage.editcategory

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import phosphorus.appusage.editcategory.dialogs.AppCategoryListDialog
import phosphorus.appusage.model.AppItem

class AppClickListener(private val item: AppItem, private val holder: EditCategoryAdapter.AppViewHolder) : View.OnClickListener {
    override fun onClick(view: View) {
        AppCategoryListDialog
            .newInstance(item.info.packageName, item.appName, item.categoryId)
            .show(((holder.itemView.context) as AppCompatActivity)
                .supportFragmentManager, "AppCategoryList"
            )
    }
}
