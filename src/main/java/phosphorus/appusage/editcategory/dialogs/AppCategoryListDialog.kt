/*
 * A bottom sheet that moves one app into another category. newInstance stores the package name,
 * app name and current category id in the fragment arguments. onAttach injects the executors and
 * database before the view exists. onViewCreated reads the arguments back and lists every category
 * except the current one. Tapping a category writes the new package-to-category pair on the disk
 * executor and closes the sheet at once, without waiting for the write to finish.
 */
package phosphorus.appusage.editcategory.dialogs

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import phosphorus.app.usage.screen.time.R
import phosphorus.appusage.appdetail.AppCategory
import phosphorus.appusage.di.AppExecutors
import phosphorus.appusage.main.MainApp
import phosphorus.appusage.storage.AppDatabase
import phosphorus.appusage.storage.PackageCategory

class AppCategoryListDialog : BottomSheetDialogFragment() {
    companion object {
        /**
         * Values travel in the arguments Bundle so they survive the framework re-creating the
         * fragment; these keys must match the ones read in onViewCreated.
         */
        fun newInstance(packageName: String, appName: String, categoryId: Int): AppCategoryListDialog {
            val fragment = AppCategoryListDialog()
            val args = Bundle()
            args.putString("packageName", packageName)
            args.putString("appName", appName)
            args.putInt("cat_id", categoryId)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Set by the dependency-injection component in onAttach; reading either field before that
     * throws UninitializedPropertyAccessException.
     */
    lateinit var appExecutors: AppExecutors
    lateinit var appDatabase: AppDatabase
    private var packageName: String? = null
    private var categoryId: Int? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // getInt returns 0 for a missing key, so categoryId is null only when the arguments Bundle
        // itself is null.
        categoryId = arguments?.getInt("cat_id")
        packageName = arguments?.getString("packageName")

        val recycler = view.findViewById<RecyclerView>(R.id.list)
        val titleView = view.findViewById<TextView>(R.id.title)

        recycler.layoutManager = LinearLayoutManager(context)
        recycler.adapter = CategoryAdapter(categoryId)

        val itemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        recycler.addItemDecoration(itemDecoration)

        titleView.text = arguments?.getString("appName")

        val backButton = view.findViewById<View>(R.id.back_button)
        backButton.setOnClickListener { dismiss() }
    }

    override fun onAttach(context: Context) {
        (context.applicationContext as MainApp).mainComponent.injectAppCategoryListDialog(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(R.layout.fragment_app_category_list_dialog, container, false)

    inner class CategoryViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(
            inflater.inflate(
                R.layout.fragment_app_category_list_dialog_item, parent, false
            )
        ) {
        val titleView: TextView = itemView.findViewById(R.id.text)
    }

    inner class CategoryAdapter(private val categoryId: Int?) :
        RecyclerView.Adapter<CategoryViewHolder>() {
        // Every category except the one the app is already in
        private val categories = AppCategory.values().filter {
            // The list is fixed once, when the adapter is built; a null current id keeps every
            // category.
            val id = it.categoryId
            categoryId == null || id != categoryId
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder =
            CategoryViewHolder(LayoutInflater.from(parent.context), parent)

        override fun getItemCount(): Int = categories.size

        override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
            val category = categories[position]
            holder.titleView.text = category.getDisplayName(holder.titleView.context)
            holder.itemView.setOnClickListener(CategoryItemClickListener(category))
        }

        inner class CategoryItemClickListener(private val category: AppCategory) :
            View.OnClickListener {
            override fun onClick(view: View?) {

                // A null package name skips the save, but the sheet still closes.
                packageName?.let {
                    // The database write runs on the disk executor, off the main thread.
                    appExecutors.diskIO.execute(SaveCategoryRunnable(it))
                }

                this@AppCategoryListDialog.dismiss()
            }

            inner class SaveCategoryRunnable(private val packageName: String) : Runnable {
                override fun run() {
                    // Being an inner class, the runnable reads the category captured by its
                    // enclosing click listener and pairs it with this package name.
                    appDatabase.usageDao.setCategory(PackageCategory(packageName, category.categoryId))
                }
            }
        }
    }
}
