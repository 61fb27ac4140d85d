/*
 * RecyclerView adapter over a replaceable list of AppLimitItem. Each bind fills a row from the
 * item at that position: the name, the formatted limit, and for app rows an icon that GlideApp
 * loads by package name. setItems only swaps the list reference. The caller must therefore notify
 * the adapter before the next layout, or positions bound from the old size may fall outside the
 * new list.
 */
package phosphorus.appusage.limits.edit

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import phosphorus.app.usage.screen.time.R
import phosphorus.appusage.utils.TimeFormatter
import phosphorus.appusage.utils.icon.GlideApp

/**
 * Lists the category rows and the app rows of the add-limit screen, each with its limit. Tapping a
 * row hands it to the listener.
 */
class EditLimitAdapter(private var limitItems: List<AppLimitItem>, private val listener: OnItemClickListener) :
    RecyclerView.Adapter<EditLimitAdapter.LimitViewHolder>() {

    interface OnItemClickListener {
        fun onItemClick(item: AppLimitItem, position: Int)
    }

    /**
     * The caller notifies the change itself.
     */
    fun setItems(items: List<AppLimitItem>) {
        limitItems = items
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LimitViewHolder =
        LimitViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.adapter_edit_limit_item, parent, false))

    override fun onBindViewHolder(holder: LimitViewHolder, position: Int) {
        // position runs from 0 up to getItemCount(), which reads the list current at bind time.
        val item = limitItems[position]
        holder.titleView.text = item.name
        // No limit shows no duration.
        holder.limitView.text = item.limit?.let { TimeFormatter.formatDuration(it, holder.itemView.context, false) } ?: ""
        // Category rows (no app info) show no icon, as in the limits list.
        if (item.appInfo == null) {
            holder.iconView.visibility = View.GONE
        } else {
            // Setting VISIBLE is needed because a holder reused from a category row still has its
            // icon hidden.
            holder.iconView.visibility = View.VISIBLE
            // Loading into the view replaces any request still pending for it, so a recycled row
            // does not end up with the previous app's icon.
            GlideApp.with(holder.itemView.context).load(item.packageName).into(holder.iconView)
        }
        // adapterPosition is read at click time, not captured at bind, so it stays correct after
        // items above it move. It is NO_POSITION (-1) while the row is being removed.
        holder.itemView.setOnClickListener { listener.onItemClick(item, holder.adapterPosition) }
    }

    override fun getItemCount() = limitItems.size

    class LimitViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val iconView: ImageView = itemView.findViewById(R.id.icon)
        val titleView: TextView = itemView.findViewById(R.id.title)
        val limitView: TextView = itemView.findViewById(R.id.limit)
    }
}
