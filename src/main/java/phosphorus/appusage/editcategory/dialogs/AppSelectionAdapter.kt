package phosphorus.appusage.editcategory.dialogs

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import phosphorus.app.usage.screen.time.R
import phosphorus.appusage.model.AppItem

/**
 * Lists apps as checkable rows with their icon.
 * A row is checked when its package is in [selectedApps], which starts with the apps of [groupId];
 * tapping a row adds its package to or removes it from [selectedApps].
 */
class AppSelectionAdapter(private val allApps: List<AppItem>, private val groupId: Int,
                          private val selectedApps: MutableSet<String>,
                          private val glideRequests: RequestManager) :
    RecyclerView.Adapter<AppSelectionAdapter.AppViewHolder>() {

    /**
     * Each holder gets one click listener, set in its init block, which reads the bound package
     * from the title tag.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppViewHolder {
        return AppViewHolder(LayoutInflater.from(parent.context), parent)
    }

    override fun onBindViewHolder(holder: AppViewHolder, position: Int) {
        val item = allApps[position]
        val name = item.appName
        val packageName = item.info.packageName
        holder.title.text = name
        // Holders are reused across rows, so the listener reads the package from this tag rather
        // than capturing it.
        holder.title.tag = packageName
        // The group's apps start out in selectedApps, so an unchecked one stays unchecked on rebind.
        holder.title.isChecked = selectedApps.contains(packageName)
        glideRequests.load(item.info.packageName)
            .into(holder.icon)
    }

    override fun getItemCount(): Int {
        return allApps.size
    }

    inner class AppViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.fragment_item_list_dialog_item, parent, false)) {

        val title: CheckedTextView = itemView.findViewById(R.id.title)

        val icon: ImageView = itemView.findViewById(R.id.icon)

        init {
            title.setOnClickListener {
                val packageName = title.tag as String
                val checked: Boolean
                if (selectedApps.contains(packageName)) {
                    selectedApps.remove(packageName)
                    checked = false
                } else {
                    selectedApps.add(packageName)
                    checked = true
                }
                title.isChecked = checked
            }
        }
    }
}
