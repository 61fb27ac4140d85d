/*
 * Feeds a RecyclerView with one row per app. setApps replaces the whole list and redraws every
 * row. Each bound row shows the app's icon through the shared Glide request manager plus its name,
 * and tapping a row opens the category picker for that app.
 */
package phosphorus.appusage.editcategory

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import phosphorus.app.usage.screen.time.R
import phosphorus.appusage.model.AppItem

class EditCategoryAdapter(private val glideRequests: RequestManager) :
    RecyclerView.Adapter<EditCategoryAdapter.AppViewHolder>() {
    /**
     * Starts empty, so the list shows no rows until setApps is called.
     */
    private var apps = listOf<AppItem>()

    override fun onBindViewHolder(holder: AppViewHolder, position: Int) {
        val item = apps[position]
        holder.bind(item)
        // The listener is rebuilt on every bind, so a recycled holder opens the dialog for the
        // item it shows now, not one it showed earlier.
        holder.itemView.setOnClickListener(AppClickListener(item, holder))
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): AppViewHolder {

        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.activity_edit_category_item, parent, false)

        return AppViewHolder(view)
    }

    fun setApps(data: List<AppItem>) {
        apps = data
        // With no diffing, every visible row is rebound after each call.
        notifyDataSetChanged()
    }

    override fun getItemCount() = apps.size

    inner class AppViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val iconView = itemView.findViewById<ImageView>(R.id.icon)
        private val titleView = itemView.findViewById<TextView>(R.id.title)

        fun bind(item: AppItem) {
            glideRequests.load(item.info.packageName).into(iconView)
            titleView.text = item.appName
        }
    }
}
