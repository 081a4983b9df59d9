/*
 * Shows the select-store screen: newInstance stores the name of a string resource in the
 * arguments, and onCreateView inflates the layout, makes its toolbar the activity's action bar
 * with an empty title, and fills the stores list through SelectStoreAdapter_ with that resource as
 * header. The host must be MainActivity, since getActivity is cast to it.
 */
package cz.braletix.akcniceny.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cz.braletix.akcniceny.R;
import cz.braletix.akcniceny.activity.MainActivity;
import cz.braletix.akcniceny.adapter.SelectStoreAdapter_;

/**
 * Favourite stores to choose the one whose deals are shown; the footer adds a store.
 */
public class SelectStoreFragment extends Fragment {

    /**
     * Name of the string resource shown in the info box above the stores.
     */
    public static final String ARG_HEADER = "arg_header";

    public static SelectStoreFragment newInstance(String header) {
        SelectStoreFragment fragment = new SelectStoreFragment();
        Bundle args = new Bundle();
        args.putString(ARG_HEADER, header);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_select_store, container, false);
        MainActivity activity = (MainActivity) getActivity();
        activity.setSupportActionBar(root.findViewById(R.id.toolbar));
        activity.getSupportActionBar().setTitle("");
        ((TextView) root.findViewById(R.id.title)).setText(R.string.select_store_title);

        // The argument is a resource name, not an id, so it is resolved at runtime within the app
        // package; getIdentifier yields 0 when no string of that name exists, and that 0 is passed
        // to the adapter as is.
        int headerResource = getResources().getIdentifier(getArguments().getString(ARG_HEADER), "string", activity.getPackageName());
        RecyclerView stores = root.findViewById(R.id.stores);
        stores.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        stores.setAdapter(SelectStoreAdapter_.getInstance_(activity).withHeaderStringResource(headerResource));
        return root;
    }
}
