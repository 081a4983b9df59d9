/*
 * Downloads catalogue data from the API in a fixed order and merges it into Realm: product
 * categories, brand categories, brands, then the stores of each brand. Each step needs the one
 * before it, because brands are linked to stored brand categories and stores to stored brands. Any
 * non-success response for the first three lists throws, and shouldReRunOnThrowable then cancels
 * the job, so onCancel posts a failure event. Optional progress events go from 0 to 100. At the
 * end the job records in the preferences and in a static SplashActivity flag that brands are
 * initialized.
 */
package cz.braletix.akcniceny.job;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;

import cz.braletix.akcniceny.Pref_;
import cz.braletix.akcniceny.activity.SplashActivity;
import cz.braletix.akcniceny.client.ApiClient;
import cz.braletix.akcniceny.eventbus.network.InitBrandsFailedEvent;
import cz.braletix.akcniceny.eventbus.ui.InitBrandsProgressEvent;
import cz.braletix.akcniceny.model.database.brand.Brand;
import cz.braletix.akcniceny.model.database.brand.BrandCategory;
import cz.braletix.akcniceny.model.database.brand.FromToHours;
import cz.braletix.akcniceny.model.database.brand.OpeningHours;
import cz.braletix.akcniceny.model.database.brand.Store;
import cz.braletix.akcniceny.model.database.good.Category;
import cz.braletix.akcniceny.model.network.wrapper.BrandCategoriesWrapper;
import cz.braletix.akcniceny.model.network.wrapper.BrandsWrapper;
import cz.braletix.akcniceny.model.network.wrapper.CategoriesWrapper;
import cz.braletix.akcniceny.model.network.wrapper.StoresWrapper;
import cz.braletix.akcniceny.util.RealmHelper;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

@EBean
public class InitJob extends Job {
    /**
     * Also serves as the single-instance key and the group id in the job parameters.
     */
    public static final String TAG = InitJob.class.getSimpleName();

    @RootContext
    Context context;
    @Pref
    Pref_ pref;
    @Bean
    ApiClient client;

    /**
     * False by default, so no progress events are posted unless the caller turns them on before
     * queueing the job.
     */
    private boolean withProgressSending = false;

    protected InitJob() {
        // With singleInstanceBy(TAG), at most one InitJob waits in the queue at a time, and
        // groupBy(TAG) runs jobs in that group one after another; the job is held until the
        // network is available.
        super(new Params(Priority.MID).requireNetwork().singleInstanceBy(TAG).groupBy(TAG));
    }

    /**
     * Returns this so the call can be chained when the job is created.
     */
    public InitJob withProgressSending(boolean withProgressSending) {
        this.withProgressSending = withProgressSending;
        return this;
    }

    @Override
    public void onAdded() {
        Log.d(TAG, "onAdded: " + TAG);
    }

    @Override
    public void onRun() throws Throwable {
        Log.d(TAG, "Time start: " + new Date());
        Realm db = RealmHelper.getDb();
        progress(0);

        // Categories are only inserted; a category whose id is already stored is left unchanged.
        List<Category> categories = new ArrayList<>();
        Response<CategoriesWrapper> categoriesResponse = client.getService().categories().execute();
        if (categoriesResponse.isSuccessful()) {
            Log.d(TAG, "GET brand categories complete");
            categories = categoriesResponse.body().categories;
            final List<Category> finalCategories = categories;

            db.executeTransaction(realm -> {
                for (Category category : finalCategories) {
                    long storedCount = realm.where(Category.class).equalTo("id", category.getId()).count();
                    if (storedCount == 0) {
                        realm.copyToRealm(category);
                    }
                }
            });
        } else {
            int code = categoriesResponse.code();
            String message = "GET categories with code: " + code;
            // Throwing here stops the job before any later step; shouldReRunOnThrowable then
            // cancels instead of retrying.
            throw new RuntimeException(message);
        }

        progress(5);

        List<BrandCategory> brandCategories = new ArrayList<>();
        Response<BrandCategoriesWrapper> brandCategoriesResponse = client.getService().brandCategories().execute();
        if (brandCategoriesResponse.isSuccessful()) {
            Log.d(TAG, "GET brand categories complete");
            brandCategories = brandCategoriesResponse.body().categories;

            final List<BrandCategory> finalBrandCategories = brandCategories;
            // Brand categories are upserted: new ids are copied in, and for existing ones only the
            // name is refreshed.
            db.executeTransaction(realm -> {
                for (BrandCategory brandCategory : finalBrandCategories) {
                    BrandCategory dbBrandCategory = realm.where(BrandCategory.class).equalTo("id", brandCategory.getId()).findFirst();
                    if (dbBrandCategory == null) {
                        realm.copyToRealm(brandCategory);
                    } else {
                        dbBrandCategory.setName(brandCategory.getName());
                    }
                }
            });

        } else {
            int code = brandCategoriesResponse.code();
            String message = "GET brand categories with code: " + code;
            throw new RuntimeException(message);
        }

        progress(10);


        List<Brand> brands = new ArrayList<>();
        Response<BrandsWrapper> brandsResponse = client.getService().brands().execute();
        if (brandsResponse.isSuccessful()) {
            Log.d(TAG, "GET brands complete");
            brands = brandsResponse.body().brands;
            final List<Brand> finalBrands = brands;

            // A brand whose category id is not stored is skipped completely, neither inserted nor
            // updated.
            db.executeTransaction(realm -> {
                for (Brand brand : finalBrands) {
                    BrandCategory dbBrandCategory = realm.where(BrandCategory.class).equalTo("id", brand.getBrandCategoryId()).findFirst();
                    if (dbBrandCategory != null) {
                        Brand dbBrand = realm.where(Brand.class).equalTo("id", brand.getId()).findFirst();
                        if (dbBrand == null) {
                            // Adding to the managed category's list stores the new brand within
                            // this transaction, so its category link is set first.
                            brand.setBrandCategory(dbBrandCategory);
                            dbBrandCategory.getBrands().add(brand);
                        } else {
                            dbBrand.setBrandName(brand.getBrandName());
                            dbBrand.setBrandLogo(brand.getBrandLogo());
                            dbBrand.setDistance(brand.getDistance());
                            // When the category id changes, both the id and the managed category
                            // link are replaced so the two stay consistent.
                            if (!dbBrand.getBrandCategoryId().equals(brand.getBrandCategoryId())) {
                                dbBrand.setBrandCategoryId(brand.getBrandCategoryId());
                                dbBrand.setBrandCategory(dbBrandCategory);
                            }
                        }
                    }
                }
            });
        } else {
            int code = brandsResponse.code();
            String message = "GET brands failed with code: " + code;
            throw new RuntimeException(message);
        }

        progress(20);

        float progressCounter = 20;
        // The last 80 points are shared evenly among the brands; with 4 brands each one adds 20,
        // giving 40, 60, 80 and 100. With no brands the division gives Infinity, but the loop does
        // not run.
        float progressIncrement = 80f / brands.size();

        for (Brand brand : brands) {
            // Stores are fetched per brand from the API's list, including brands that were skipped
            // when stored; the map passed is empty.
            Response<StoresWrapper> storesResponse = client.getService().storesByBrandId(brand.getId(), 100000, new HashMap<>()).execute();
            // A failed store request does not throw: the brand is passed over, and progress still
            // advances.
            if (storesResponse.isSuccessful()) {
                List<Store> stores = storesResponse.body().stores;
                Log.d(TAG, "GET stores complete for brand: " + brand.getBrandName() + ", with stores count: " + stores.size());

                // The lookup runs on the same Realm the transaction below uses, so the managed
                // brand can be used inside it.
                final Brand dbBrand = db.where(Brand.class).equalTo("id", brand.getId()).findFirst();
                if (dbBrand == null) {
                    Log.d(TAG, "Brand not found in db, skipping: " + brand.getId());
                    continue;
                }

                db.executeTransaction(realm -> {
                    for (Store store : stores) {
                        Store dbStore = realm.where(Store.class).equalTo("id", store.getId()).findFirst();
                        if (dbStore == null) {
                            // New stores get the largest double as distance and a link to the
                            // stored brand, and are then saved by adding them to the brand's
                            // managed store list.
                            store.setDistance(Double.MAX_VALUE);
                            store.setBrand(dbBrand);
                            store.setOpeningHours(transformOpeningHours(store));
                            dbBrand.getStores().add(store);
                        } else {
                            dbStore.setAddress(store.getAddress());
                            dbStore.setAddress(store.getAddress());
                            dbStore.setLatitude(store.getLatitude());
                            dbStore.setLongitude(store.getLongitude());
                            dbStore.setTitle(store.getTitle());
                            dbStore.setImageUrl(store.getImageUrl());
                            dbStore.setPhone(store.getPhone());
                            dbStore.setOpen(store.getOpen());
                            dbStore.setCity(store.getCity());
                            dbStore.setFlyerId(store.getFlyerId());
                            // The old opening-hours rows are deleted from Realm, not just
                            // unlinked, before the new set is added.
                            dbStore.getOpeningHours().deleteAllFromRealm();
                            dbStore.getOpeningHours().addAll(transformOpeningHours(store));

                            if (dbStore.getBrandId() != store.getBrandId()) {
                                dbStore.setBrandId(store.getBrandId());
                                dbStore.setBrand(dbBrand);
                            }
                        }
                    }
                });
            }
            progressCounter += progressIncrement;
            progress(progressCounter);
        }

        Log.d(TAG, "Time end: " + new Date());

        try {
            // A failure while closing is only printed, and the job still goes on to mark the data
            // as initialized.
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.d(TAG, "DB write end: " + new Date());

        progress(100);
        // The preference and the static SplashActivity flag are set only after every step has
        // finished without throwing.
        pref.brandsInitialized().put(true);
        SplashActivity.initBrandsFinished = true;
    }

    /**
     * Builds one OpeningHours per entry of the store's day map, keyed by the map's day string; a
     * map with two days gives two entries, and a null map gives an empty list. The order follows
     * the map's iteration order.
     */
    private RealmList<OpeningHours> transformOpeningHours(Store store) {
        RealmList<OpeningHours> allOpeningHours = new RealmList<>();
        if (store.getDaysOpening() != null) {

            for (Map.Entry<String, FromToHours> entry : store.getDaysOpening().entrySet()) {
                String day = entry.getKey();
                FromToHours fromToHours = entry.getValue();

                OpeningHours openingHours = new OpeningHours();
                openingHours.setDay(day);
                openingHours.setFromToHours(fromToHours);
                allOpeningHours.add(openingHours);
            }

        }
        return allOpeningHours;
    }

    private void progress(float progress) {
        if (withProgressSending) {
            EventBus.getDefault().post(new InitBrandsProgressEvent(progress));
        }
    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {
        // Without a throwable the message stays generic; either way, listeners get an
        // InitBrandsFailedEvent.
        String message = "Unknown error";
        if (throwable != null) {
            message = "Init brands items failed: " + throwable.getMessage();
            throwable.printStackTrace();
        }
        EventBus.getDefault().post(new InitBrandsFailedEvent().withMessage(message));
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(@NonNull Throwable throwable, int runCount, int maxRunCount) {
        // Every throwable cancels the job with no retry, which leads to onCancel.
        throwable.printStackTrace();
        return RetryConstraint.CANCEL;
    }
}
