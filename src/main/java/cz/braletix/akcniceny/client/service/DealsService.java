/*
 * Declares the Retrofit HTTP calls for store categories, a brand's stores, store detail, brands
 * near a location, the brand list, flyer categories and a store's deals. Each method returns a
 * Call that the caller executes or enqueues. Relative paths resolve against the base URL given
 * when Retrofit is built.
 */
package cz.braletix.akcniceny.client.service;

import cz.braletix.akcniceny.model.network.wrapper.BrandCategoriesWrapper;
import cz.braletix.akcniceny.model.network.wrapper.BrandsNearbyWrapper;
import cz.braletix.akcniceny.model.network.wrapper.BrandsWrapper;
import cz.braletix.akcniceny.model.network.wrapper.CategoriesWrapper;
import cz.braletix.akcniceny.model.network.wrapper.DealsWrapper;
import cz.braletix.akcniceny.model.network.wrapper.OpeningHoursWrapper;
import cz.braletix.akcniceny.model.network.wrapper.StoresWrapper;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface DealsService {
    String ENDPOINT = "https://api.shop-offers.example/v2/";

    @GET("stores/categories")
    Call<CategoriesWrapper> categories();

    /**
     * Coordinates travel as request headers built from the map, while count is sent as a query
     * parameter.
     */
    @GET("stores/brand/{brandId}")
    Call<StoresWrapper> storesByBrandId(@Path("brandId") String brandId,
                                        @Query("count") int count,
                                        @HeaderMap Map<String, String> coordinates);

    @GET("stores/{storeId}")
    Call<OpeningHoursWrapper> storeDetail(@Path("storeId") long storeId);

    @GET("brands/search")
    Call<BrandsNearbyWrapper> brandsLocation(@HeaderMap Map<String, String> coordinates);

    @GET("brands")
    Call<BrandsWrapper> brands();

    @GET("flyers/categories")
    Call<BrandCategoriesWrapper> brandCategories();

    /**
     * The count query is fixed in the path at 900000, so callers cannot change it.
     */
    @GET("goods/store/{storeId}?count=900000")
    Call<DealsWrapper> dealsByStoreId(@Path("storeId") long storeId);
}
