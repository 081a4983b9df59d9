/*
 * Merges a batch of downloaded deals for one store into Realm, inserting unseen deals and
 * overwriting stored ones in one asynchronous transaction, so the call returns before anything is
 * written. A deal is matched by notUniqueDealId plus the store id as a string, because
 * Deal.storeId is a string while Store.id is a long.
 */
package cz.braletix.akcniceny.model;

import cz.braletix.akcniceny.model.database.brand.Store;
import cz.braletix.akcniceny.model.database.good.Category;
import cz.braletix.akcniceny.model.database.good.Deal;
import cz.braletix.akcniceny.util.RealmHelper;

import io.realm.Realm;

import java.text.Normalizer;
import java.util.Date;
import java.util.List;

public class DealsHelper {
    public static void updateDealsForStore(final long storeId, final List<Deal> deals) {
        final String stringStoreId = String.valueOf(storeId);
        Realm db = RealmHelper.getDb();
        db.executeTransactionAsync(realm -> {
            Store dbStore = realm.where(Store.class).equalTo("id", storeId).findFirst();
            // An unknown store id skips the whole batch, so no deal is written.
            if (dbStore != null) {
                for (Deal deal : deals) {
                    // Both fields must match, so the same notUniqueDealId under another store
                    // counts as a new deal.
                    Deal dbDeal =
                            realm.where(Deal.class).equalTo("notUniqueDealId", deal.getNotUniqueDealId()).equalTo("storeId",
                                    stringStoreId).findFirst();
                    long categoryId = deal.getCategoryId();
                    Category dbCategory = realm.where(Category.class).equalTo("id", categoryId).findFirst();
                    // The incoming object itself is moved one second earlier before either branch,
                    // so inserted and updated deals both keep the shift; an end of 00:00:00 is
                    // saved as 23:59:59 of the previous day.
                    deal.setEndDate(new Date(deal.getEndDate().getTime() - 1000 /*1 second*/));
                    if (dbDeal == null) {
                        String normalizedTitle = normalizeString(deal.getTitle());
                        deal.setNormalizedTitle(normalizedTitle);
                        if (dbCategory != null) {
                            deal.setCategory(dbCategory);
                        }
                        deal.setStore(dbStore);
                        deal.setStoreId(stringStoreId);
                        realm.copyToRealm(deal);
                    } else {
                        dbDeal.setDiscount(deal.getDiscount());
                        dbDeal.setDistance(deal.getDistance());
                        dbDeal.setEndDate(deal.getEndDate());
                        dbDeal.setStartDate(deal.getStartDate());
                        dbDeal.setImageHeight(deal.getImageHeight());
                        dbDeal.setImageWidth(deal.getImageWidth());
                        dbDeal.setImageUrl(deal.getImageUrl());
                        dbDeal.setPrice(deal.getPrice());
                        dbDeal.setSeller(deal.getSeller());
                        dbDeal.setBrandId(deal.getBrandId());
                        dbDeal.setTitle(deal.getTitle());
                        // Like the insert branch, the store it was fetched for is kept.
                        dbDeal.setStoreId(stringStoreId);
                        dbDeal.setNormalizedTitle(normalizeString(deal.getTitle()));
                        // The link changes only when the id changes, and then a missing category
                        // clears it: stored 5 and incoming 7 with no Category 7 gives a null link
                        // with categoryId 7.
                        if (deal.getCategoryId() != dbDeal.getCategoryId()) {
                            dbDeal.setCategory(dbCategory);
                            dbDeal.setCategoryId(deal.getCategoryId());
                        }
                    }
                }
            }
        });
        db.close();
    }

    /**
     * NFD splits accented letters into a base letter and combining marks, and the regex drops
     * every non-ASCII char, so "Čokoláda" becomes "Cokolada"; letters with no ASCII base are
     * removed.
     */
    private static String normalizeString(String title) {
        return Normalizer.normalize(title, Normalizer.Form.NFD).replaceAll("[^\\p{ASCII}]", "");
    }
}
