/*
 * Shows a list of language options built by an OptionListAdapter with item_language_1 rows and a
 * third argument of 1. Item clicks go through ItemClickListener with code 18 and this fragment.
 */
package app.ui3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import app.ui.base.BaseFragment;
import app.browse.ItemClickListener;
import app.list.OptionListAdapter;

import org.ora.player.R;

public class LanguageFragment extends BaseFragment {
    /**
     * Assigned in K, and null until the view is built.
     */
    public ListView languageList;

    public LanguageFragment() {
    }

    @Override
    public final View A(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_language, container, false);
    }


    @Override
    public final void K(View view) {
        languageList = view.findViewById(R.id.listLanguage);
        OptionListAdapter optionListAdapter = new OptionListAdapter(getContext(), R.layout.item_language_1, 1);
        languageList.setOnItemClickListener(new ItemClickListener(18, this));
        languageList.setAdapter(optionListAdapter);
    }

}
