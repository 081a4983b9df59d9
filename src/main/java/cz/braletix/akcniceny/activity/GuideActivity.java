/*
 * Shows the brand guide in a sectioned list. A live Realm query over favourite stores keeps the
 * continue button enabled only while at least one store is marked favourite. The Realm instance
 * and the query are held for the activity's lifetime and released in onDestroy.
 */
package cz.braletix.akcniceny.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.TextView;

import com.tonicartos.superslim.LayoutManager;

import cz.braletix.akcniceny.R;
import cz.braletix.akcniceny.adapter.MultiStoreBrandAdapter_;
import cz.braletix.akcniceny.model.database.brand.Store;
import cz.braletix.akcniceny.util.RealmHelper;

import io.realm.Realm;
import io.realm.RealmResults;

/**
 * Favourite-store guide: the brands by category, each leading to its stores; once a favourite
 * store exists the button goes on to the main screen.
 */
public class GuideActivity extends AppCompatActivity {

    private Realm db;
    private RealmResults<Store> favoriteStores;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        ((TextView) findViewById(R.id.title)).setText(R.string.guide_title);

        RecyclerView guide = findViewById(R.id.guide);
        guide.setLayoutManager(new LayoutManager(this));
        guide.setAdapter(MultiStoreBrandAdapter_.getInstance_(this));

        Button continueBt = findViewById(R.id.continueBt);
        db = RealmHelper.getDb();
        // These results stay live, so the listener below runs the check again whenever favourites
        // change, and the line before it covers the state at creation.
        favoriteStores = db.where(Store.class).equalTo("isFavorite", true).findAll();
        continueBt.setEnabled(favoriteStores.size() > 0);
        favoriteStores.addChangeListener(stores -> continueBt.setEnabled(stores.size() > 0));
        continueBt.setOnClickListener(v -> {
            startActivity(new Intent(this, MainActivity.class));
            // finish takes the guide off the back stack, so back from the main screen does not
            // return here.
            finish();
        });
    }

    @Override
    protected void onDestroy() {
        // Listeners are removed before the Realm closes, because the results belong to that
        // instance.
        favoriteStores.removeAllChangeListeners();
        db.close();
        super.onDestroy();
    }
}
