/*
 * Tests the single-store deals download job through the app's job manager, and the texts that
 * ClientFailReason gives for cancel reasons, HTTP codes and error bodies. The first two tests
 * queue the job in the background and wait for its result in the database or on the event bus. The
 * Events subscriber from RefreshFavoriteStoresJobTest collects the failure messages. The last test
 * hands ParseError error responses built in memory, together with the app's own Retrofit instance.
 */
package cz.braletix.akcniceny.job.deal;

import com.birbit.android.jobqueue.CancelReason;

import cz.braletix.akcniceny.AppHarness;
import cz.braletix.akcniceny.client.ApiClient_;
import cz.braletix.akcniceny.job.RefreshFavoriteStoresJobTest.Events;
import cz.braletix.akcniceny.model.database.good.Deal;
import cz.braletix.akcniceny.util.ClientFailReason;

import java.util.Arrays;
import java.util.Collections;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import retrofit2.Response;
import retrofit2.Retrofit;

import static org.junit.Assert.assertEquals;

public class GetDealsJobTest extends AppHarness {

    private static Deal deal(long goodId) {
        // storeId together with notUniqueDealId picks the deal of store 101 with the given good
        // id.
        return db().where(Deal.class).equalTo("storeId", "101").equalTo("notUniqueDealId", goodId).findFirst();
    }

    @Test
    public void storesTheDealsOfAStore() throws Throwable {
        downloadStores();
        app.getJobManager().addJobInBackground(GetDealsJob_.getInstance_(app).withStoreId(101));
        // Store 101's full list is five deals, so a count of five shows that the whole list was
        // stored.
        waitUntil(() -> db().where(Deal.class).equalTo("storeId", "101").count() == 5);

        Deal butter = deal(1001);
        assertEquals("Máslo 250 g", butter.getTitle());
        // The stored deal is linked to its Store object, not just to the id string.
        assertEquals(101, butter.getStore().getId());
    }

    @Test
    public void httpErrorEndsInTheFailedEventWithTheCancelReason() throws Throwable {
        downloadStores();
        failPath("/goods/store/101", 404);
        Events events = new Events();
        EventBus.getDefault().register(events);
        try {
            app.getJobManager().addJobInBackground(GetDealsJob_.getInstance_(app).withStoreId(101));
            waitUntil(() -> !events.failures().isEmpty());
        } finally {
            EventBus.getDefault().unregister(events);
        }
        // A 404 is reported with the text of the should-re-run cancel reason, not the HTTP text,
        // and nothing is stored.
        assertEquals(Arrays.asList(ClientFailReason.FromJobCode(CancelReason.CANCELLED_VIA_SHOULD_RE_RUN)), events.failures());
        assertEquals(0, db().where(Deal.class).count());
    }

    @Test
    public void failReasonTexts() {
        assertEquals("Single instance ID qued", ClientFailReason.FromJobCode(CancelReason.SINGLE_INSTANCE_ID_QUEUED));
        assertEquals("Reached retry limit", ClientFailReason.FromJobCode(CancelReason.REACHED_RETRY_LIMIT));
        assertEquals("Cancelled while running", ClientFailReason.FromJobCode(CancelReason.CANCELLED_WHILE_RUNNING));
        assertEquals("Cancelled via should be run", ClientFailReason.FromJobCode(CancelReason.CANCELLED_VIA_SHOULD_RE_RUN));
        assertEquals("Single instance while running", ClientFailReason.FromJobCode(CancelReason.SINGLE_INSTANCE_WHILE_RUNNING));
        assertEquals("Not Found", ClientFailReason.FromHttpCode(404));

        Retrofit retrofit = ApiClient_.getInstance_(app).getRetrofit();
        MediaType json = MediaType.parse("application/json");
        // An errors array in a JSON body becomes the list of its messages. A body that is not JSON
        // gives an empty list instead of an exception.
        assertEquals(Arrays.asList("bad", "worse"), ClientFailReason.ParseError(retrofit,
                Response.error(400, ResponseBody.create(json, "{\"errors\": [\"bad\", \"worse\"]}"))));
        assertEquals(Collections.emptyList(), ClientFailReason.ParseError(retrofit,
                Response.error(502, ResponseBody.create(json, "<html>Bad Gateway</html>"))));
    }
}
