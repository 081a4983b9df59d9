/*
 * Sets up process-wide services when the application starts: a Realm configuration kept in the
 * static dbConfig, a JobManager that runs queued jobs on one to three consumer threads, and a
 * recurring PeriodicUpdateService job. Other code gets the JobManager through getJobManager and
 * the configuration through dbConfig, so both can be used only after onCreate has run. openFlyer
 * builds a browser intent from the stored endpoint setting.
 */
package cz.braletix.akcniceny;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.config.Configuration;
import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Trigger;

import cz.braletix.akcniceny.job.PeriodicUpdateService;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import org.androidannotations.annotations.EApplication;

/**
 * Holds the database configuration and the job queue, and schedules the background update.
 */
@EApplication
public class Appl extends Application {

    public static RealmConfiguration dbConfig;

    private JobManager jobManager;

    @Override
    public void onCreate() {
        super.onCreate();
        // Realm.init must run before any RealmConfiguration is built.
        Realm.init(this);
        // A schema change deletes the stored database instead of migrating it, so cached stores
        // and deals are lost.
        dbConfig = new RealmConfiguration.Builder()
                .name("akcniceny.realm")
                .deleteRealmIfMigrationNeeded()
                .build();

        jobManager = new JobManager(new Configuration.Builder(this)
                .minConsumerCount(1)
                .maxConsumerCount(3)
                .loadFactor(3)
                .consumerKeepAlive(120)
                .build());

        // Deals of the favourite stores are refreshed about twice a day.
        FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(this));
        // The window is 21600 to 43200 seconds (6 to 12 hours), and setReplaceCurrent makes each
        // start replace the job already scheduled under this tag.
        dispatcher.mustSchedule(dispatcher.newJobBuilder()
                .setService(PeriodicUpdateService.class)
                .setTag(PeriodicUpdateService.TAG)
                .setRecurring(true)
                .setTrigger(Trigger.executionWindow(6 * 60 * 60, 12 * 60 * 60))
                .setReplaceCurrent(true)
                .build());
    }

    public JobManager getJobManager() {
        return jobManager;
    }

    /**
     * Opens the store's flyer page of the deals API in the browser.
     */
    public static void openFlyer(Context context, String flyerId) {
        String endpoint = new Pref_(context).endpoint().get();
        // The endpoint must end with "/" for "flyers/" to join as a path segment, and NEW_TASK
        // lets a non-activity context start the browser.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(endpoint + "flyers/" + flyerId));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
