/*
 * Robolectric tests of the main screen and the screens it opens. start() launches MainActivity
 * from the package's launch intent, with its news URL pointed at a local MockWebServer.
 * seedLiveLine writes a fixed match under "Live Line", and waitFor runs the main looper while the
 * background loads finish. The tests check the analytics log lines, the splash, the featured match
 * and its live updates, the news list and its details page, back handling in the drawer and its
 * entries, rating and sharing. stop() shuts the server down and resets the default time zone after
 * each test, since the news test changes it.
 */
package com.alrivia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alrivia.Home_Fragments.News.Details;
import com.alrivia.More_Activities.About;
import com.alrivia.More_Activities.Facebook;
import com.alrivia.More_Activities.Instagram;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.database.FirebaseDatabase;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own server; stop() shuts it
     * down.
     */
    MockWebServer newsServer = new MockWebServer();
    /**
     * Set by start(); tests drive later lifecycle steps, such as destroy, through it.
     */
    ActivityController<MainActivity> controller;

    /** Starts MainActivity as the launcher does, with its news read from the local server. */
    MainActivity start() {
        // Starting from the launch intent also checks that the manifest's launcher entry is
        // MainActivity.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.alrivia");
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        controller = Robolectric.buildActivity(MainActivity.class, launch);
        // Set on the activity after it is built but before it is created, so the request made in
        // onCreate already goes to the mock server.
        controller.get().news_url = newsServer.url("/v2/top-headlines").toString();
        // setup() runs create, start, post-create, resume and visible in that order.
        return controller.setup().get();
    }

    @After
    public void stop() throws Exception {
        newsServer.shutdown();
        // setDefault(null) restores the zone the JVM started with, undoing the news test's
        // Asia/Kolkata.
        TimeZone.setDefault(null);
    }

    /** Runs the main looper until the condition holds: MainActivity loads its data on a worker thread. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 400 rounds of 20 ms real sleep, about 8 seconds in all, which lets worker
        // threads move on. Each round also idles 20 ms of looper time, which runs the main-thread
        // posts that fall due in that span.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // Evaluated once more, so a condition that became true in the last round still passes.
        assertTrue(condition.getAsBoolean());
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Overwrites the whole node, so every test starts from the same match; the live flag is the
     * only field callers vary.
     */
    static void seedLiveLine(String live) {
        Map<String, Object> match = new HashMap<>();
        // Flat key and value pairs that the loop reads two at a time; the array length must stay
        // even, or keys[i + 1] goes out of bounds.
        String[] keys = {"nickname_1", "IND", "nickname_2", "AUS", "team_1", "India", "team_2", "Australia",
                "match_no", "Match 3", "series", "Border Cup", "stadium", "Oval", "city", "Perth",
                "date", "16/12/2026", "time", "10:00 AM", "extra_text", "India won the toss", "live", live,
                "team_1_logo", "", "team_2_logo", "", "team_1_squad", "Rohit, Virat", "team_2_squad", "Smith"};
        for (int i = 0; i < keys.length; i += 2) {
            match.put(keys[i], keys[i + 1]);
        }
        // Numbers are stored as Long or Double, so the screens print 250 and 45.2 rather than
        // 250.0 and 45.2.
        match.put("team_1_runs", 250L);
        match.put("team_1_wickets", 3L);
        match.put("team_1_overs", 45.2);
        match.put("team_2_runs", 0L);
        match.put("team_2_wickets", 0L);
        match.put("team_2_overs", 0L);
        FirebaseDatabase.getInstance().getReference("Live Line").setValue(match);
    }

    @Test
    public void startSendsAnalyticsAndOpensSplash() {
        MainActivity activity = start();

        Intent splash = shadowOf(activity).getNextStartedActivity();
        assertEquals(Splash_Screen.class.getName(), splash.getComponent().getClassName());
        // Analytics hits are read back from log lines tagged "Tracker": &cd is the screen name, &t
        // the hit type, and &ec and &ea an event's category and action.
        String hits = ShadowLog.getLogsForTag("Tracker").toString();
        assertTrue(hits, hits.contains("&cd=Cricket Info Line : Main, &t=screenview"));
        assertTrue(hits, hits.contains("&ec=Action") && hits.contains("&ea=Share"));
    }

    @Test
    public void splashClosesAfterItsDelay() {
        Splash_Screen splash = Robolectric.setupActivity(Splash_Screen.class);
        assertFalse(splash.isFinishing());

        // Idling by exactly SPLASH_TIME makes the delayed finish due; anything shorter would leave
        // it pending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Splash_Screen.SPLASH_TIME));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void featuredMatchShowsTheLiveLineAndFollowsTheScore() throws Exception {
        seedLiveLine("yes");
        final MainActivity activity = start();
        // The featured match arrives asynchronously; once the first nickname shows, the other
        // fields are read without waiting.
        waitFor(() -> text(activity, R.id.nickname_1).equals("IND"));

        assertEquals("AUS", text(activity, R.id.nickname_2));
        assertEquals("Match 3", text(activity, R.id.match_no));
        assertEquals("Border Cup", text(activity, R.id.series));
        assertEquals("Perth", text(activity, R.id.city));
        assertEquals("10:00 AM", text(activity, R.id.time));
        assertEquals("India won the toss", text(activity, R.id.extra_text));
        // live is "yes" here, so the badge is visible; the next test seeds "no" and expects GONE.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.live).getVisibility());
        assertEquals("250/3", text(activity, R.id.team_1_scores));
        assertEquals("45.2 Overs", text(activity, R.id.team_1_overs));

        // 12 runs with the seeded 0 wickets give "12/0", and 1.4 overs give "1.4 Overs".
        FirebaseDatabase.getInstance().getReference("Live Line").child("team_2_runs").setValue(12L);
        FirebaseDatabase.getInstance().getReference("Live Line").child("team_2_overs").setValue(1.4);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("12/0", text(activity, R.id.team_2_scores));
        assertEquals("1.4 Overs", text(activity, R.id.team_2_overs));

        // After destroy the listener must be gone, so the later change to 20 runs leaves the text
        // at "12/0".
        controller.pause().stop().destroy();
        FirebaseDatabase.getInstance().getReference("Live Line").child("team_2_runs").setValue(20L);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("12/0", text(activity, R.id.team_2_scores));
    }

    @Test
    public void liveBadgeIsHiddenWhenTheMatchIsNotLive() throws Exception {
        seedLiveLine("no");
        final MainActivity activity = start();
        waitFor(() -> text(activity, R.id.nickname_1).equals("IND"));

        assertEquals(View.GONE, activity.findViewById(R.id.live).getVisibility());
    }

    /**
     * Builds one article's JSON with an empty image URL; title and publishedAt are pasted in raw,
     * so they must not contain quotes.
     */
    static String article(String title, String publishedAt) {
        return "{\"title\":\"" + title + "\",\"description\":\"About " + title + "\",\"urlToImage\":\"\","
                + "\"publishedAt\":\"" + publishedAt + "\",\"content\":\"" + title + " in full\"}";
    }

    @Test
    public void newsListShowsTheArticlesAndOpensTheirDetails() throws Exception {
        // A fixed zone keeps the expected times stable: 10:30 UTC is 16:00 in Asia/Kolkata
        // (UTC+5:30), and 18:05 UTC on the 14th is 23:35 on the same day.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        // Three articles: a date with milliseconds, one without, and one that does not parse.
        newsServer.enqueue(new MockResponse().setBody("{\"articles\":[" + article("First", "2026-12-15T10:30:00.123Z")
                + "," + article("Second", "2026-12-14T18:05:00Z") + "," + article("Third", "yesterday") + "]}"));
        MainActivity activity = start();
        final RecyclerView news = activity.findViewById(R.id.recycler_news);
        waitFor(() -> news.getChildCount() == 3);
        // The loading dialog must be dismissed once the list is filled.
        assertFalse(activity.progressDialog.isShowing());

        View first = news.getChildAt(0);
        assertEquals("First", ((TextView) first.findViewById(R.id.title)).getText().toString());
        assertEquals("About First", ((TextView) first.findViewById(R.id.summary)).getText().toString());
        assertEquals("15/12/2026 \u00B7 04:00 PM", ((TextView) first.findViewById(R.id.time)).getText().toString());
        assertEquals("14/12/2026 \u00B7 11:35 PM",
                ((TextView) news.getChildAt(1).findViewById(R.id.time)).getText().toString());
        // The publishedAt that does not parse gives an empty time and no error.
        assertEquals("", ((TextView) news.getChildAt(2).findViewById(R.id.time)).getText().toString());

        // Drops the splash and any earlier starts, so the next started intent is the one the click
        // makes.
        shadowOf(activity).clearNextStartedActivities();
        first.findViewById(R.id.main_layout).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Details.class.getName(), intent.getComponent().getClassName());
        // Details is built from the clicked intent, so its title, content and time come from that
        // intent.
        Details details = Robolectric.buildActivity(Details.class, intent).setup().get();
        assertEquals("First", text(details, R.id.title));
        assertEquals("First in full", text(details, R.id.content));
        assertEquals("15/12/2026 \u00B7 04:00 PM", text(details, R.id.time));
        details.onSupportNavigateUp();
        assertTrue(details.isFinishing());
    }

    @Test
    public void loadingDialogClosesWhenTheNewsFails() throws Exception {
        // Two failures in turn, a body without articles and then an HTTP 500; each start takes
        // one.
        newsServer.enqueue(new MockResponse().setBody("{\"status\":\"error\"}"));
        newsServer.enqueue(new MockResponse().setResponseCode(500));
        for (int i = 0; i < 2; i++) {
            final MainActivity activity = start();
            // takeRequest blocks until the activity's request reaches the server, so the response
            // is on its way before the looper idles.
            newsServer.takeRequest();
            shadowOf(Looper.getMainLooper()).idle();
            // The dialog must close after either failure rather than stay up.
            waitFor(() -> !activity.progressDialog.isShowing());
        }
    }

    @Test
    public void backClosesTheOpenDrawerFirst() {
        MainActivity activity = start();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // The false argument opens the drawer without animation.
        drawer.openDrawer(GravityCompat.START, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // With the drawer open, back must close it and leave the activity running.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll(); // settles the slide, as drawing a frame does
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(activity.isFinishing());
    }

    /**
     * Finds the item in the navigation view's menu, so the tests call the handler a tap would
     * call.
     */
    static MenuItem drawerItem(MainActivity activity, int id) {
        return ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().findItem(id);
    }

    /**
     * Takes the next started intent and fails unless it targets the given screen.
     */
    static Intent nextStarted(Activity activity, Class<?> screen) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void drawerOpensFacebookInstagramAndAbout() {
        MainActivity activity = start();
        // Drops the splash intent from start(), so nextStarted sees only the intents from the
        // drawer.
        shadowOf(activity).clearNextStartedActivities();

        activity.onNavigationItemSelected(drawerItem(activity, R.id.nav_fb));
        Facebook facebook = Robolectric.buildActivity(Facebook.class, nextStarted(activity, Facebook.class)).setup().get();
        // Facebook and Instagram share one layout, and each must load the URL from its own string
        // resource.
        assertEquals(facebook.getString(R.string.facebook_page),
                shadowOf((WebView) facebook.findViewById(R.id.web)).getLastLoadedUrl());

        activity.onNavigationItemSelected(drawerItem(activity, R.id.nav_instagram));
        Instagram instagram = Robolectric.buildActivity(Instagram.class, nextStarted(activity, Instagram.class)).setup().get();
        assertEquals(instagram.getString(R.string.instagram_page),
                shadowOf((WebView) instagram.findViewById(R.id.web)).getLastLoadedUrl());
        instagram.onSupportNavigateUp();
        assertTrue(instagram.isFinishing());

        activity.onNavigationItemSelected(drawerItem(activity, R.id.nav_about));
        About about = Robolectric.buildActivity(About.class, nextStarted(activity, About.class)).setup().get();
        assertEquals(about.getString(R.string.about_text), text(about, R.id.about_text));
    }

    @Test
    public void rateOpensTheStoreOrToastsWithoutOne() {
        MainActivity activity = start();
        shadowOf(activity).clearNextStartedActivities();

        activity.onNavigationItemSelected(drawerItem(activity, R.id.nav_rate));
        // The first tap opens a market: URI naming the package.
        assertEquals("market://details?id=com.alrivia", shadowOf(activity).getNextStartedActivity().getDataString());

        // With checkActivities(true), startActivity throws when no activity handles the intent, so
        // the second tap takes the path without a store and shows a toast.
        shadowOf(activity.getApplication()).checkActivities(true);
        activity.onNavigationItemSelected(drawerItem(activity, R.id.nav_rate));
        assertEquals("App is Not Present in Play Store, Will Be Added Soon", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsTheShareTextFromTheDrawerAndTheMenu() {
        MainActivity activity = start();
        shadowOf(activity).clearNextStartedActivities();

        // One share from the drawer and one from the options menu; the loop checks both intents.
        activity.onNavigationItemSelected(drawerItem(activity, R.id.nav_share));
        shadowOf(activity).clickMenuItem(R.id.share);
        for (int i = 0; i < 2; i++) {
            Intent share = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertEquals("text/plain", share.getType());
            // Only the start of the share text is fixed.
            assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Worlds Fastest Cricket Live Line App"));
        }
    }
}
