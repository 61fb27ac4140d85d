/*
 * Lists the categories an app can be filed under. Each constant pairs a numeric id with a title
 * string, a background drawable and a color resource. The numeric id is what gets stored and
 * looked up through fromId. The constant's name() is the key for an optional user-chosen display
 * name in the "CatNames" preferences file, and getDisplayName prefers that name over the resource
 * title.
 */
package phosphorus.appusage.appdetail;

import android.content.Context;
import android.content.SharedPreferences;

import phosphorus.app.usage.screen.time.R;

public enum AppCategory {
    GAMES(2, R.string.app_category_game, R.drawable.bg_game, R.color.bg_game_start),
    AUDIO(3, R.string.app_category_audio, R.drawable.bg_audio, R.color.audio_start),
    VIDEO(4, R.string.app_category_video, R.drawable.bg_video, R.color.video_start),
    IMAGE(5, R.string.app_category_image, R.drawable.bg_image, R.color.image_start),
    SOCIAL(6, R.string.app_category_social, R.drawable.bg_social, R.color.social_start),
    NEWS(7, R.string.app_category_news, R.drawable.bg_news, R.color.bg_news_start),
    MAPS(8, R.string.app_category_maps, R.drawable.bg_maps, R.color.maps_start),
    PRODUCTIVITY(9, R.string.app_category_productivity, R.drawable.bg_productivity, R.color.productivity_start),

    HEALTH(10, R.string.app_category_health, R.drawable.bg_health, R.color.health_start),
    EDUCATION(11, R.string.app_category_education, R.drawable.bg_education, R.color.education_start),
    BUSINESS(12, R.string.app_category_business, R.drawable.bg_business, R.color.business_start),
    SHOPPING(13, R.string.app_category_shopping, R.drawable.bg_shopping, R.color.shopping_start),
    FOOD(15, R.string.app_category_food, R.drawable.bg_food, R.color.bg_food_start),
    TRAVEL(16, R.string.app_category_travel, R.drawable.bg_travel, R.color.bg_travel_start),

    /**
     * Declaration order is not id order: OTHER (14) and NONE (1) come last. The detail screen's
     * spinner uses ordinal() as the row position, so reordering constants changes which category
     * each row means, while stored ids still resolve through fromId.
     */
    OTHER(14, R.string.app_category_other, R.drawable.bg_other, R.color.other_start),
    NONE(1, R.string.app_category_none, R.drawable.bordered_bg, R.color.metal);

    private final int categoryId;
    private final int titleRes;
    private final int backgroundRes;
    private final int colorRes;

    AppCategory(int categoryId, int titleRes, int backgroundRes, int colorRes) {
        this.categoryId = categoryId;
        this.titleRes = titleRes;
        this.backgroundRes = backgroundRes;
        this.colorRes = colorRes;
    }


    public int getBackgroundRes() {
        return backgroundRes;
    }

    public int getColorRes() {
        return colorRes;
    }

    public int getCategoryId() {
        return categoryId;
    }

    /**
     * Returns the saved override when one exists, otherwise the localized titleRes string; with a
     * null context it returns an empty string without touching preferences.
     */
    public String getDisplayName(Context context) {
        String title = "";
        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(
                    "CatNames", Context.MODE_PRIVATE);
            // The preference key is the constant's name, so renaming a constant leaves any saved
            // display name behind under the old key.
            title = sharedPreferences.getString(name(), context.getString(titleRes));
        }

        return title;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public void resetDisplayName(Context context) {
        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(
                    "CatNames", Context.MODE_PRIVATE);
            // Removing the key makes getDisplayName fall back to the resource title again.
            sharedPreferences.edit().remove(name()).apply();
        }
    }

    public void setDisplayName(Context context, String categoryName) {

        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "CatNames", Context.MODE_PRIVATE);
        sharedPreferences.edit()
                .putString(name(), categoryName)
                .apply();
    }

    /**
     * Linear scan over all constants. An id with no match, such as 0 or 17, yields null rather
     * than NONE, so callers must handle null.
     */
    public static AppCategory fromId(int categoryId) {
        for (AppCategory category : AppCategory.values()) {
            if (category.categoryId == categoryId) {
                return category;
            }
        }
        return null;

    }
}
