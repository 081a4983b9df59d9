/*
 * Subclass of DealsFragment that wires its fields and views in lifecycle order: onCreate runs
 * init_ to set pref, app and dealsAdapter and to register this as listener on a private notifier.
 * onCreateView inflates fragment_deals unless the parent already returned a view. onViewCreated
 * then fires the notifier, so onViewChanged looks up deals, searchView and swipeRefreshLayout and
 * calls afterViews. onDestroyView drops the held view and the looked-up views, so lookups give
 * null until the next onCreateView. FragmentBuilder_ makes instances carrying its arguments
 * bundle.
 */
package cz.braletix.akcniceny.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.mauker.materialsearchview.MaterialSearchView;

import cz.braletix.akcniceny.Appl_;
import cz.braletix.akcniceny.Pref_;
import cz.braletix.akcniceny.R;
import cz.braletix.akcniceny.adapter.DealsAdapter_;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DealsFragment_
    extends DealsFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Making onViewChangedNotifier_ the current global notifier lets the
        // registerOnViewChangedListener call inside init_ attach to it; the previous notifier is
        // put back right after super.onCreate, so other components keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, with the activity attached, so pref, app and the
        // adapter are set before afterViews and onResume use them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // null before onCreateView and after onDestroyView.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the parent wins; only null falls back to inflating fragment_deals,
        // not attached to container because the fragment manager adds it.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_deals, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Clearing the view fields after super.onDestroyView keeps the destroyed hierarchy from
        // being held by a fragment that can outlive its view.
        deals = null;
        searchView = null;
        swipeRefreshLayout = null;
    }

    private void init_(Bundle savedInstanceState) {
        pref = new Pref_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = Appl_.getInstance();
        dealsAdapter = DealsAdapter_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notifying only after super.onViewCreated means contentView_ is set, so the lookups in
        // onViewChanged find the views and afterViews runs on a complete hierarchy.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static DealsFragment_.FragmentBuilder_ builder() {
        return new DealsFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        deals = (RecyclerView) hasViews.internalFindViewById(R.id.deals);
        searchView = (MaterialSearchView) hasViews.internalFindViewById(R.id.search_view);
        swipeRefreshLayout = (SwipeRefreshLayout) hasViews.internalFindViewById(R.id.swipeRefreshLayout);
        // afterViews runs after all three lookups, so it can use them; an id missing from the
        // layout leaves its field null.
        afterViews();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<DealsFragment_.FragmentBuilder_, DealsFragment>
    {


        @Override
        public DealsFragment build() {
            // The builder's args bundle becomes the fragment arguments, so values put on the
            // builder are readable through getArguments.
            DealsFragment_ fragment_ = new DealsFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
