/*
 * Supplies the rows of an option picker that shows either interface languages or layout styles,
 * with the chosen one marked. The constructor fixes the item list, the row layout and the selected
 * key from app settings once, so a later settings change shows only in a new adapter. getView
 * reuses inflated rows through a holder stored in each view's tag. By optionType it fills either a
 * poster row or a flag card, showing the active label only where the item's key matches
 * selectedKey.
 */
package app.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.content.Context;
import app.ui2.CardHolder;
import app.ui2.LanguageOption;

import com.garmenix.stb.App;

import java.util.ArrayList;

import org.ora.player.R;

public final class OptionListAdapter extends ItemListAdapter {

    /**
     * Key of the entry drawn as active: a language code for type 1, a view-style key otherwise. It
     * is final, so it is read only at construction.
     */
    public final String selectedKey;
    public final int itemLayoutRes;
    /**
     * Chooses the data set and the row binding. Type 1 gives language cards in both the
     * constructor and getView, and type 0 gives view-style posters in both.
     */
    public final int optionType;

    public OptionListAdapter(Context host, int itemLayoutRes, int optionType) {
        super(host);

        this.optionType = optionType;

        // Each branch assigns itemLayoutRes and selectedKey itself, because both are final and
        // must be set on every path.
        switch (optionType) {
            case 1:
                // The list order is the display order; each entry pairs a language code, a flag
                // drawable and the name written in that language.
                setItems(new ArrayList<LanguageOption>() {{
                    add(new LanguageOption("en", R.drawable.ic_lang_en, "English"));
                    add(new LanguageOption("ar", R.drawable.ic_lang_ar, "العربية"));
                    add(new LanguageOption("ur", R.drawable.ic_lang_ur, "اُردُو"));
                    add(new LanguageOption("pt", R.drawable.ic_lang_pt, "Português"));
                    add(new LanguageOption("es", R.drawable.ic_lang_es, "Español"));
                    add(new LanguageOption("fr", R.drawable.ic_lang_fr, "Français"));
                    add(new LanguageOption("de", R.drawable.ic_lang_de, "Deutsch"));
                    add(new LanguageOption("it", R.drawable.ic_lang_it, "Italiano"));
                    add(new LanguageOption("nl", R.drawable.ic_lang_nl, "Nederlands"));
                    add(new LanguageOption("tr", R.drawable.ic_lang_tr, "Türkçe"));
                    add(new LanguageOption("sv", R.drawable.ic_lang_sv, "Svenska"));
                    add(new LanguageOption("ru", R.drawable.ic_lang_ru, "Русский"));
                    add(new LanguageOption("pl", R.drawable.ic_lang_pl, "polski"));
                    add(new LanguageOption("hi", R.drawable.ic_lang_in, "हिंदी"));
                }});

                this.itemLayoutRes = itemLayoutRes;
                String selectedLangKey;
                try {
                    selectedLangKey = App.instance.getSettings().getLanguage();
                } catch (Exception ignored) {
                    selectedLangKey = "en";
                }
                this.selectedKey = selectedLangKey;
                notifyDataSetChanged();
                break;
            default:
                setItems(new ArrayList<ViewOption>() {{
                    add(new ViewOption("hub", R.mipmap.bg_hub_view, "Nova Hub"));
                    add(new ViewOption("compact", R.mipmap.bg_compact_view, "Compact"));
                    add(new ViewOption("classic", R.mipmap.bg_classic_view, "Classic"));
                }});

                this.itemLayoutRes = itemLayoutRes;
                String selectedKey;
                // Reads the stored view style straight from shared preferences; if reading throws,
                // "hub" is used and the first poster is marked.
                try {
                    selectedKey = App.instance.getSettings().sharedPreferences.getString("KEY_VIEW_TYPE", "");
                } catch (Exception ignored) {
                    selectedKey = "hub";
                }
                this.selectedKey = selectedKey;
                notifyDataSetChanged();
                break;
        }
    }

    @Override
    public long getItemId(int position) {
        switch (optionType) {
            case 0:
                break;
            default:
                break;
        }
        // Ids are positions, so they do not stay with an item if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        switch (optionType) {
            case 0:
                PosterItemHolder holder1;
                ViewOption option1 = (ViewOption) items.get(position);
                // Rows are inflated once and their child views cached in the tag; recycled rows
                // take the else branch and skip findViewById.
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(itemLayoutRes, parent, false);
                    holder1 = new PosterItemHolder();
                    holder1.nameText = convertView.findViewById(R.id.txtName);
                    holder1.posterImage = convertView.findViewById(R.id.imgPoster);
                    holder1.activeLabel = convertView.findViewById(R.id.labelActive);
                    convertView.setTag(holder1);
                } else {
                    holder1 = (PosterItemHolder) convertView.getTag();
                }

                holder1.posterImage.setImageResource(option1.imageRes);
                holder1.nameText.setText(option1.name);

                // The poster layout may lack labelActive, so the label is null-checked. INVISIBLE
                // keeps the label's space so rows stay aligned.
                if (holder1.activeLabel != null) holder1.activeLabel.setVisibility(option1.key.equals(selectedKey) ? View.VISIBLE : View.INVISIBLE);
                break;
            default:
                CardHolder holder2;
                LanguageOption option2 = (LanguageOption) items.get(position);
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(itemLayoutRes, parent, false);
                    holder2 = new CardHolder();
                    holder2.title = convertView.findViewById(R.id.txtName);
                    holder2.icon = convertView.findViewById(R.id.imgFlag);
                    // The card's active marker is the labelActive view stored as root. Unlike the
                    // poster path it is not null-checked, so the card layout must contain it.
                    holder2.root = convertView.findViewById(R.id.labelActive);
                    convertView.setTag(holder2);
                } else {
                    holder2 = (CardHolder) convertView.getTag();
                }

                holder2.icon.setImageResource(option2.flagRes);
                holder2.title.setText(option2.name);
                // Visibility is set both ways on every bind, because a recycled row may still show
                // the marker from its previous item. With selectedKey "fr", only the Français card
                // shows it.
                holder2.root.setVisibility(option2.code.equals(selectedKey) ? View.VISIBLE : View.INVISIBLE);
                break;
        }

        return convertView;
    }

}
