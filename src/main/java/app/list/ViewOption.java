package app.list;

/**
 * One view type of the view selector: key is the KEY_VIEW_TYPE value, imageRes its preview image
 * and name the label.
 */
public final class ViewOption {
    public final String key;
    public final int imageRes;
    public final String name;

    public ViewOption(String key, int imageRes, String name) {
        this.key = key;
        this.imageRes = imageRes;
        this.name = name;
    }
}
