/*
 * Holds one Retrofit instance and the DealsService created from it, and rebuilds both together
 * from the endpoint stored in preferences. The pref field must be set before rebuildClient runs,
 * because the base URL is read from it there; afterInject triggers the first build. Each build
 * uses 30-second connect, read and write timeouts. It also uses a Gson that reads Date fields from
 * numeric seconds.
 */
package cz.braletix.akcniceny.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import cz.braletix.akcniceny.Pref_;
import cz.braletix.akcniceny.client.service.DealsService;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.sharedpreferences.Pref;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@EBean(scope = EBean.Scope.Singleton)
public class ApiClient {
    public static final String TAG = ApiClient.class.getSimpleName();

    private DealsService service;
    private Retrofit retrofit;

    @Pref
    Pref_ pref;

    @AfterInject
    public void afterInject() {
        rebuildClient();
    }

    /**
     * Replaces both fields. A DealsService fetched earlier keeps pointing at the previous Retrofit
     * and base URL, so callers should fetch it again after a rebuild.
     */
    public void rebuildClient() {
        OkHttpClient.Builder clientBuilder = new OkHttpClient().newBuilder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS);

        // dates arrive as unix timestamps in seconds
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(Date.class, new JsonDeserializer<Date>() {
                    @Override
                    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                        // Seconds times 1000 gives milliseconds: 1500 becomes 1500000. A JSON
                        // object or array here makes getAsJsonPrimitive throw.
                        long millis = json.getAsJsonPrimitive().getAsLong() * 1000;
                        return new Date(millis);
                    }
                })
        .create();

        retrofit = new Retrofit.Builder()
                .baseUrl(pref.endpoint().get())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(clientBuilder.build())
                .build();

        service = retrofit.create(DealsService.class);
    }

    /**
     * Returns whatever the most recent rebuildClient call produced.
     */
    public DealsService getService() {
        return service;
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }
}
