/*
 * Builds the settings screen: inflates fragment_settings, makes its toolbar the hosting
 * MainActivity's action bar with an empty title, writes the settings title into its own text view,
 * and lists SettingsAdapter_ rows vertically with offset dividers between them.
 */
package cz.braletix.akcniceny.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cz.braletix.akcniceny.R;
import cz.braletix.akcniceny.activity.MainActivity;
import cz.braletix.akcniceny.adapter.SettingsAdapter_;
import cz.braletix.akcniceny.adapter.divider.HorizontalOffsetDivider;

/**
 * Settings: automatic download and the favourite stores.
 */
public class SettingsFragment extends Fragment {

    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_settings, container, false);
        MainActivity activity = (MainActivity) getActivity();
        activity.setSupportActionBar(root.findViewById(R.id.toolbar));
        activity.getSupportActionBar().setTitle("");
        ((TextView) root.findViewById(R.id.title)).setText(R.string.settings_title);

        // getDimension gives pixels as a float; it is truncated to whole pixels and handed to
        // HorizontalOffsetDivider as its offset together with the divider drawable.
        int offset = (int) getResources().getDimension(R.dimen.recyclerPadding);
        RecyclerView settings = root.findViewById(R.id.settings);
        settings.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        settings.addItemDecoration(new HorizontalOffsetDivider(offset, ContextCompat.getDrawable(activity, R.drawable.horizontal_divider_offset)));
        settings.setAdapter(SettingsAdapter_.getInstance_(activity));
        return root;
    }
}
