package app.ui2;

/**
 * One language of the language list: code is the stored locale key, flagRes the flag drawable and
 * name the label in that language.
 */
public final class LanguageOption {
    public final String code;
    public final int flagRes;
    public final String name;

    public LanguageOption(String code, int flagRes, String name) {
        this.code = code;
        this.flagRes = flagRes;
        this.name = name;
    }
}
