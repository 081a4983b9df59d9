// Stand-in for Mauker's MaterialSearchView: a FrameLayout (usable from layout XML) holding a single-line search EditText
// and a ListView of past queries. Hidden (GONE) until openSearch(); text changes go to onQueryTextChange; a submit (IME
// search/enter key or setQuery(text, true)) goes to onQueryTextSubmit, then the query joins the suggestions
// (no duplicates) and the box closes. Leaves out the animations, voice search, the suggestion database/filtering,
// back-key handling, themes/attributes and the real library's styling.
package br.com.mauker.materialsearchview;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class MaterialSearchView extends FrameLayout {

    public interface OnQueryTextListener {
        boolean onQueryTextSubmit(String query);

        boolean onQueryTextChange(String newText);
    }

    private final EditText searchText;
    private final ListView suggestionsList;
    private final ArrayAdapter<String> suggestions;
    private OnQueryTextListener queryTextListener;

    public MaterialSearchView(Context context) {
        this(context, null);
    }

    public MaterialSearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setBackgroundColor(Color.WHITE);

        searchText = new EditText(context);
        searchText.setSingleLine(true);
        searchText.setInputType(InputType.TYPE_CLASS_TEXT);
        searchText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (queryTextListener != null) queryTextListener.onQueryTextChange(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN;
                if (actionId == EditorInfo.IME_ACTION_SEARCH || enter) {
                    submitQuery();
                    return true;
                }
                return false;
            }
        });
        column.addView(searchText, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        suggestions = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        suggestionsList = new ListView(context);
        suggestionsList.setAdapter(suggestions);
        column.addView(suggestionsList, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        addView(column, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setVisibility(View.GONE);
    }

    public void openSearch() {
        setVisibility(View.VISIBLE);
        searchText.requestFocus();
    }

    public boolean isOpen() {
        return getVisibility() == View.VISIBLE;
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        queryTextListener = listener;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        suggestionsList.setOnItemClickListener(listener);
    }

    /** Sets the search text (firing onQueryTextChange); with {@code submit} it is then submitted as by the IME action. */
    public void setQuery(CharSequence query, boolean submit) {
        searchText.setText(query);
        if (submit) submitQuery();
    }

    /** Submits the current text: onQueryTextSubmit, then adds it to the suggestions (if not blank) and closes. */
    private void submitQuery() {
        String query = searchText.getText().toString();
        if (queryTextListener != null) queryTextListener.onQueryTextSubmit(query);
        if (!query.trim().isEmpty() && suggestions.getPosition(query) < 0) suggestions.add(query);
        searchText.clearFocus();
        setVisibility(View.GONE);
    }

    public String getSuggestionAtPosition(int position) {
        return suggestions.getItem(position);
    }

    /** Sets the background tint behind the box: black at the given alpha (0..1). */
    public void adjustTintAlpha(float alpha) {
        setBackgroundColor(Color.argb(Math.round(alpha * 255), 0, 0, 0));
    }
}
