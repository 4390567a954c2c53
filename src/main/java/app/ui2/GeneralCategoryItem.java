package app.ui2;

/**
 * One entry of a settings or sidebar list: key is what a click switches on, iconRes the drawable
 * shown beside title.
 */
public final class GeneralCategoryItem {
    public final String key;
    public final int iconRes;
    public final String title;

    public GeneralCategoryItem(String key, int iconRes, String title) {
        this.key = key;
        this.iconRes = iconRes;
        this.title = title;
    }
}
