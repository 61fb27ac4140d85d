/*
 * Pairs a package with a category id. UsageStatsRepository reads these rows through the DAO's
 * categories and hands them to UsageUtils.getCategoryId. The package name is fixed once built;
 * only the category id can change, through setCategoryId.
 */
package phosphorus.appusage.storage;

/**
 * Row of the PackageCategory table: the category the user chose for one package, which overrides
 * the system category.
 */
public class PackageCategory {

    private final String packageName;
    private int categoryId;

    public PackageCategory(String packageName, int categoryId) {
        this.packageName = packageName;
        this.categoryId = categoryId;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }
}
