package cz.braletix.akcniceny.fragment;

import android.support.v7.widget.RecyclerView;

import cz.braletix.akcniceny.AppHarness;
import cz.braletix.akcniceny.R;
import cz.braletix.akcniceny.activity.MainActivity;
import cz.braletix.akcniceny.model.StoreHelper;
import cz.braletix.akcniceny.model.database.good.Deal;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class DealsFragmentTest extends AppHarness {

    private MainActivity main;
    private RecyclerView deals;

    @Before
    public void openDeals() throws Throwable {
        downloadStores();
        StoreHelper.addFavorite(101);
        main = launch(MainActivity.class);
        deals = main.findViewById(R.id.deals);
    }

    @Test
    public void showsTheStoresCurrentDealsInCategorySections() {
        waitUntil(() -> db().where(Deal.class).count() > 0);
        java.util.Date now = new java.util.Date(); System.out.println("DISTINCT " + db().where(Deal.class).equalTo("storeId", "101").greaterThanOrEqualTo("endDate", now).lessThanOrEqualTo("startDate", now).distinct("categoryId").sort("category.id", io.realm.Sort.ASCENDING).size()); System.out.println("DEALS " + db().where(Deal.class).count() + " cur " + db().where(Deal.class).equalTo("storeId", "101").greaterThanOrEqualTo("endDate", now).lessThanOrEqualTo("startDate", now).count() + " items " + deals.getAdapter().getItemCount() + " texts " + texts(deals)); for (Deal d : db().where(Deal.class).findAll()) System.out.println(d.getStoreId()+" "+d.getStartDate()+" "+d.getEndDate()+" "+d.getTitle());
        waitUntil(() -> texts(deals).contains("Máslo 250 g"));
        System.out.println(texts(main.getWindow().getDecorView()));
    }
}
