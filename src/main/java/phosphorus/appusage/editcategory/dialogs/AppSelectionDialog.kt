/*
 * A full-screen dialog for choosing which apps belong to one category and for renaming that
 * category. onViewCreated reads the category id from the arguments, then loads the stored package
 * categories and installed apps on the disk executor. Apps already in the category start out
 * selected, and the list is shown back on the main thread. On Done the edited title is stored as
 * the category's display name or reset. The selection is then written on the disk executor, and
 * the dialog is dismissed on the main thread. selectedPackages and packageCategories are read and
 * written from both threads, and the selection set is also handed to the adapter.
 */
package phosphorus.appusage.editcategory.dialogs

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import phosphorus.app.usage.screen.time.R
import phosphorus.appusage.appdetail.AppCategory
import phosphorus.appusage.di.AppExecutors
import phosphorus.appusage.main.MainApp
import phosphorus.appusage.model.AppItem
import phosphorus.appusage.model.AppItemLoader
import phosphorus.appusage.storage.AppDatabase
import phosphorus.appusage.storage.PackageCategory
import phosphorus.appusage.utils.icon.GlideApp

class AppSelectionDialog : DialogFragment() {

    companion object {
        fun newInstance(categoryId: Int): AppSelectionDialog {
            val fragment = AppSelectionDialog()
            val args = Bundle()
            args.putInt("default_category", categoryId)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Created in onViewCreated from the fragment's context and handed to the adapter for icon
     * loading.
     */
    private lateinit var glideRequests: RequestManager

    lateinit var appExecutors: AppExecutors
    lateinit var appDatabase: AppDatabase
    lateinit var category: AppCategory

    /**
     * This same set instance is passed to AppSelectionAdapter, so the save step sees whatever the
     * set holds when Done is tapped.
     */
    private val selectedPackages = mutableSetOf<String>()

    /**
     * Holds one entry for each app loaded as part of this category, first set to NONE; saving
     * gives the still-selected ones the category id back.
     */
    private var packageCategories = mutableListOf<PackageCategory>()
    /**
     * Stays -1 unless arguments supply a category id.
     */
    private var defaultCategory = -1

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        glideRequests = GlideApp.with(requireContext())

        val catTitle = view.findViewById<TextView>(R.id.cat_title)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)
        val bar = view.findViewById<ProgressBar>(R.id.progress)
        val backButton = view.findViewById<View>(R.id.back_button)
        val doneButton = view.findViewById<View>(R.id.button_done)

        arguments?.let {
            // getInt yields 0 if the key is missing.
            defaultCategory = it.getInt("default_category")

            // category is assigned only inside this block, so the dialog relies on arguments from
            // newInstance before Done reads category.
            category = AppCategory.fromId(defaultCategory)
            catTitle.text = category.getDisplayName(context)
        }

        recyclerView.layoutManager = LinearLayoutManager(context)
        bar.visibility = View.VISIBLE
        // Cleared before the background load, which then replaces it with a fresh list.
        packageCategories = mutableListOf()
        appExecutors.diskIO.execute(LoadAppsRunnable(bar, recyclerView))

        doneButton.setOnClickListener(DoneClickListener(bar, recyclerView, catTitle))

        backButton.setOnClickListener { dismiss() }
    }

    override fun onAttach(context: Context) {
        (context.applicationContext as MainApp).mainComponent.injectAppSelectionDialog(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(R.layout.fragment_item_list_dialog, container, false)

    inner class LoadAppsRunnable(
        private val bar: ProgressBar?,
        private val recyclerView: RecyclerView?
    ) : Runnable {
        override fun run() {
            // Reads the stored package-to-category rows before resolving the installed apps
            // against them.
            val packageCategoryList = appDatabase.usageDao.getCategories()

            // This runs off the main thread. A dialog closed before the load starts loads nothing.
            val packageManager = activity?.packageManager ?: return
            val apps = AppItemLoader.loadAppItems(packageManager, packageCategoryList)

            // Apps of this category start out as NONE; the selected ones get the category back on save
            packageCategories = apps.filter {
                it.categoryId == defaultCategory
            }.map {
                PackageCategory(it.info.packageName, AppCategory.NONE.categoryId)
            }.toMutableList()

            val pkgNames = packageCategories.map { it.packageName }
            // Apps already in the category start out selected.
            selectedPackages.addAll(pkgNames)

            // Views may only be touched on the main thread, so the result is posted there.
            appExecutors.mainThread.execute(ShowAppsRunnable(apps))
        }

        inner class ShowAppsRunnable(private val items: List<AppItem>) : Runnable {
            override fun run() {
                bar?.visibility = View.GONE
                // The adapter receives the live selectedPackages set rather than a copy.
                recyclerView?.adapter =
                    AppSelectionAdapter(
                        items,
                        defaultCategory,
                        selectedPackages,
                        glideRequests
                    )
            }
        }
    }

    inner class DoneClickListener(
        private val bar: ProgressBar,
        private val recyclerView: RecyclerView,
        private val catTitle: TextView
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            bar.visibility = View.VISIBLE
            recyclerView.visibility = View.GONE

            context?.let {
                val catName = catTitle.text.toString()
                // Compares the edited title with the text of the category's default title
                // resource.
                val defaultCatName = it.getString(category.titleRes)
                // A blank title, or one equal to the default, resets the name; any other text,
                // such as a renamed "Work", is stored as the custom display name.
                if (catName.isNotBlank() && defaultCatName != catName) {
                    category.setDisplayName(it, catName)
                } else {
                    category.resetDisplayName(it)
                }
            }

            // The progress bar stays visible and the list hidden until the dismiss runs after the
            // save.
            appExecutors.diskIO.execute(SaveAppsRunnable())
        }

        inner class SaveAppsRunnable : Runnable {
            override fun run() {

                // Example: with apps A and B loaded in this category and only A still selected, A
                // gets the category id back while B keeps NONE, so B leaves the category.
                for (item in packageCategories) {
                    if (selectedPackages.contains(item.packageName)) {
                        item.categoryId = defaultCategory
                    }
                }

                // Selected packages that have no entry yet are added to the category
                selectedPackages.forEach {
                    // Apps picked from other categories have no entry yet; the none check keeps
                    // each package from being added twice.
                    if (packageCategories.none { pc ->
                        pc.packageName == it }) {
                            packageCategories.add(PackageCategory(it, defaultCategory))
                    }
                }

                // The whole list goes in one call, including the NONE entries for deselected apps.
                appDatabase.usageDao.setCategories(packageCategories)

                // dismiss is posted to the main thread, because fragment transactions must run
                // there.
                appExecutors.mainThread.execute(DismissRunnable())
            }

            inner class DismissRunnable : Runnable {
                override fun run() {
                    dismiss()
                }
            }
        }
    }
}
