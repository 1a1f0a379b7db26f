/*
 * Runs the app's home screen: a navigation drawer, a banner ad, shortcut tiles to other screens, a
 * featured-match card fed by the Firebase "Live Line" node, and a news list fetched over HTTP.
 * onCreate sets up the toolbar and drawer, then setupViews binds views, wires clicks and starts
 * loading. DialogSetter builds the progress dialog on the UI thread, then one background executor
 * runs News and after it Featured. News shows the dialog, queues a Volley request and fills the
 * recycler when the JSON arrives. Featured attaches two Firebase listeners: one reads the match
 * details once, and the other keeps the scores current until onDestroy detaches it.
 */
package com.alrivia;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.core.view.ViewCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.alrivia.Home_Fragments.News.News_Utilities.Adapter;
import com.alrivia.Home_Fragments.News.News_Utilities.Model;
import com.alrivia.More_Activities.About;
import com.alrivia.More_Activities.Facebook;
import com.alrivia.More_Activities.Instagram;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Views of the featured match card, written by the Featured listeners.
     */
    TextView cityText, timeText, seriesText, matchNoText, nickname1Text, nickname2Text, extraText, liveText;
    TextView team1ScoresText, team1OversText, team2ScoresText, team2OversText;
    ImageView team1Logo, team2Logo;
    /**
     * Created by DialogSetter, shown by News and dismissed by the Volley callbacks, so it must
     * exist before News runs.
     */
    ProgressDialog progressDialog;
    /**
     * Handle of the lasting score listener, kept so onDestroy can detach it.
     */
    ValueEventListener scoreListener;

    /**
     * News endpoint. The response must carry an "articles" array whose entries have title,
     * description, urlToImage, publishedAt and content fields.
     */
    String news_url = "https://newsapi.org/v2/top-headlines?sources=bbc-sport&apiKey=YOUR_NEWSAPI_KEY";

    /**
     * Backing list handed to the news Adapter. It is cleared at the start of each News run, before
     * the request is queued.
     */
    List<Model> newsItems = new ArrayList<>();
    RecyclerView newsRecycler;

    RelativeLayout container;

    /**
     * Binds every view field, wires the tile and card clicks, and starts the dialog, news and
     * featured loading in that order. It relies on setContentView having run already, because it
     * looks up views by id.
     */
    void setupViews() {

        // Opens the splash screen on top of this one while the home screen is being built.
        // REORDER_TO_FRONT brings an existing splash instance forward instead of stacking a second
        // one.
        startActivity(new Intent(this, Splash_Screen.class).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));

        AdView mAdView = findViewById(R.id.ad);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        LinearLayout live_line = findViewById(R.id.live_line);
        LinearLayout polls = findViewById(R.id.polls);
        LinearLayout upcoming = findViewById(R.id.upcoming);
        LinearLayout recent = findViewById(R.id.recent);

        newsRecycler = findViewById(R.id.recycler_news);

        container = findViewById(R.id.container);

        seriesText = findViewById(R.id.series);
        timeText = findViewById(R.id.time);
        cityText = findViewById(R.id.city);
        matchNoText = findViewById(R.id.match_no);
        nickname1Text = findViewById(R.id.nickname_1);
        nickname2Text = findViewById(R.id.nickname_2);
        extraText = findViewById(R.id.extra_text);
        liveText = findViewById(R.id.live);

        team1ScoresText = findViewById(R.id.team_1_scores);
        team1OversText = findViewById(R.id.team_1_overs);
        team2ScoresText = findViewById(R.id.team_2_scores);
        team2OversText = findViewById(R.id.team_2_overs);

        team1Logo = findViewById(R.id.team_1_logo);
        team2Logo = findViewById(R.id.team_2_logo);

        live_line.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, Live_Line.class));
            }
        });

        polls.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, Poll.class));
            }
        });

        recent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, Recent.class));
            }
        });

        upcoming.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, Upcoming.class));
            }
        });

        // Tapping the match card opens the same Live_Line screen as the live line tile.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, Live_Line.class));
            }
        });

        DialogSetter dialogSetter = new DialogSetter();
        News news = new News();
        Featured featured = new Featured();


        // Loading starts only when this runs on the main thread, as it does from onCreate.
        // runOnUiThread runs its task at once when already on the UI thread, so the dialog exists
        // before the executor starts News, which then shows it.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            ExecutorService executor = Executors.newSingleThreadExecutor();

            runOnUiThread(dialogSetter);
            // The single-thread executor runs News and then Featured, in that order, on one
            // background thread. shutdown refuses further tasks but lets these two finish.
            executor.execute(news);
            executor.execute(featured);
            executor.shutdown();
        }
    }

    /**
     * Although it extends Thread, only its run method is used, through runOnUiThread, so the
     * dialog is created on the UI thread. It is not cancelable, so the user cannot close it before
     * loading ends.
     */
    public class DialogSetter extends Thread {

        @Override
        public void run() {
            progressDialog = new ProgressDialog(MainActivity.this);
            progressDialog.setMessage("Loading Data, Please Wait.");
            progressDialog.setCancelable(false);
        }
    }

    public class News extends Thread {

        @Override
        public void run() {
            // This run executes on the executor thread, so showing the dialog is posted to the UI
            // thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressDialog.show();
                }
            });
            newsItems.clear();

            // Lowers the priority of the executor thread, and Featured then runs on that same
            // thread at that priority.
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            // Volley delivers onResponse and onErrorResponse on the main thread, which is why the
            // recycler and the dialog are used directly inside them.
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, news_url, null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {

                    try {
                        JSONArray jsonArray = response.getJSONArray("articles");
                        // Each article becomes one Model. getString throws JSONException on a
                        // missing key, which ends the loop and lands in the catch below, so in
                        // that case the adapter is never set.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            Model item = new Model();
                            item.title = jsonObject.getString("title");
                            item.summary = jsonObject.getString("description");
                            item.image = jsonObject.getString("urlToImage");
                            item.timestamp = jsonObject.getString("publishedAt");
                            item.content = jsonObject.getString("content");

                            newsItems.add(item);
                        }

                        Adapter newsAdapter = new Adapter(newsItems, MainActivity.this);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
                        // Nested scrolling is turned off so the list scrolls with the outer layout
                        // rather than on its own.
                        newsRecycler.setNestedScrollingEnabled(false);
                        ViewCompat.setNestedScrollingEnabled(newsRecycler,false);
                        newsRecycler.setLayoutManager(linearLayoutManager);
                        newsRecycler.setItemAnimator(new DefaultItemAnimator());
                        newsRecycler.setAdapter(newsAdapter);
                        newsAdapter.notifyDataSetChanged();
                        // The success path, the JSON failure path and the network error path each
                        // close the non-cancelable dialog.
                        progressDialog.dismiss();

                    } catch (JSONException e) {
                        progressDialog.dismiss();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    progressDialog.dismiss();
                }
            });

            // A new request queue is built on each run. The request is sent asynchronously, so run
            // returns straight after adding it.
            RequestQueue requestQueue = Volley.newRequestQueue(MainActivity.this);
            requestQueue.add(request);
        }
    }

    /**
     * Attaches the two "Live Line" listeners that fill the match card: one for the fixed match
     * details, which detaches after one good read, and one that keeps the scores up to date.
     */
    public class Featured extends Thread {
        @Override
        public void run() {


            final FirebaseDatabase database = FirebaseDatabase.getInstance();
            final DatabaseReference myRef = database.getReference("Live Line");
            // Both references point to the same path. myRef carries the one-time details listener
            // and myRef2 carries the lasting score listener.
            final DatabaseReference myRef2 = database.getReference("Live Line");

            myRef.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {

                    try {

                        // String.valueOf turns a missing child into the text "null", which is then
                        // shown as it is.
                        String name1 = String.valueOf(dataSnapshot.child("nickname_1").getValue());
                        String name2 = String.valueOf(dataSnapshot.child("nickname_2").getValue());
                        String match_no = String.valueOf(dataSnapshot.child("match_no").getValue());
                        String series_string = String.valueOf(dataSnapshot.child("series").getValue());
                        String city = String.valueOf(dataSnapshot.child("city").getValue());
                        String startTime = String.valueOf(dataSnapshot.child("time").getValue());
                        String extra = String.valueOf(dataSnapshot.child("extra_text").getValue());
                        String live = String.valueOf(dataSnapshot.child("live").getValue());

                        nickname1Text.setText(name1);
                        nickname2Text.setText(name2);
                        matchNoText.setText(match_no);
                        seriesText.setText(series_string);
                        cityText.setText(city);
                        timeText.setText(startTime);
                        extraText.setText(extra);

                        // matches needs the whole string to match, so the live badge shows only
                        // for exactly "yes". Any other value, including a missing one, hides it.
                        if (live.matches("yes")){
                            liveText.setVisibility(View.VISIBLE);}
                        else
                            liveText.setVisibility(View.GONE);

                        // Objects.toString gives "" for a missing logo, so the checks below fall
                        // back to the bundled logo drawable.
                        String team1Image = Objects.toString(dataSnapshot.child("team_1_logo").getValue(), "");
                        String team2Image = Objects.toString(dataSnapshot.child("team_2_logo").getValue(), "");


                        if (team1Image.matches(""))
                            Glide.with(getApplicationContext()).load(getResources().getDrawable(R.drawable.logo)).into(team1Logo);
                        else {
                            try {
                                Glide.with(getApplicationContext()).load(team1Image).into(team1Logo);
                            } catch (Exception e) {
                            }
                        }

                        if (team2Image.matches(""))
                            Glide.with(getApplicationContext()).load(getResources().getDrawable(R.drawable.logo)).into(team2Logo);
                        else {
                            try {
                                Glide.with(getApplicationContext()).load(team2Image).into(team2Logo);
                            } catch (Exception e) {
                            }
                        }

                        // The details are read once. After the first update that gets this far,
                        // the listener detaches, so later edits to names, series or time show only
                        // when the screen is built again. If an exception is thrown before this
                        // line, the listener stays attached and tries again on the next change.
                        myRef.removeEventListener(this);
                    }

                    catch (Exception e){

                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    Log.w("Firebase DB : ", "Failed to read value.", databaseError.toException());
                }
            });

            // This listener stays attached and rewrites the scores on every change of the node.
            // For example, team_1_runs 145 and team_1_wickets 3 show as "145/3", and team_1_overs
            // 18.2 shows as "18.2 Overs".
            scoreListener = myRef2.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                    try {
                        team1ScoresText.setText(dataSnapshot.child("team_1_runs").getValue() + "/" + dataSnapshot.child("team_1_wickets").getValue());
                        team2ScoresText.setText(dataSnapshot.child("team_2_runs").getValue() + "/" + dataSnapshot.child("team_2_wickets").getValue());
                        team1OversText.setText(dataSnapshot.child("team_1_overs").getValue() + " Overs");
                        team2OversText.setText(dataSnapshot.child("team_2_overs").getValue() + " Overs");
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {

                }
            });

        }

    }


    @Override
    protected void onDestroy() {
        // Only the score listener needs detaching here, because the details listener removes
        // itself after its first good read. The listener is removed through a new reference to the
        // same path.
        if (scoreListener != null)
            FirebaseDatabase.getInstance().getReference("Live Line").removeEventListener(scoreListener);
        super.onDestroy();
    }

    /**
     * Back first closes an open drawer, and only a press with the drawer closed leaves the screen.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // setupViews comes after setContentView because it finds its views by id.
        setupViews();

        // Reports a screen view and a "Share" event to the default tracker held by the Application
        // class.
        Tracker mTracker = ((Application) getApplication()).getDefaultTracker();
        mTracker.setScreenName("Cricket Info Line : Main");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory("Action")
                .setAction("Share")
                .build());

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /**
     * Each drawer item opens its screen or intent. The drawer then closes whatever was picked, and
     * the item is reported as handled.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        Intent i;

        if (id == R.id.nav_fb) {
            i = new Intent(getApplicationContext(), Facebook.class);
            startActivity(i);

        } else if (id == R.id.nav_instagram) {
            i = new Intent(getApplicationContext(), Instagram.class);
            startActivity(i);

        } else if (id == R.id.nav_about) {
            i = new Intent(getApplicationContext(), About.class);
            startActivity(i);
        } else if (id == R.id.nav_rate) {
            try {
                // The market URI opens the store listing for this package. If no app handles it,
                // the toast is shown instead.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getApplicationContext().getPackageName())));
            } catch (ActivityNotFoundException anfe) {
                Toast.makeText(getApplicationContext(), "App is Not Present in Play Store, Will Be Added Soon", Toast.LENGTH_LONG).show();
            }

        } else if (id == R.id.nav_share) {
            // Sends the promotional text to any app that accepts plain text.
            i = new Intent();
            i.setAction(Intent.ACTION_SEND);
            i.putExtra(Intent.EXTRA_TEXT, "Worlds Fastest Cricket Live Line App\n\nAvailable on Play Store for Free\n\nhttps://play.google.com/store/apps/details?id=com.alrivia");
            i.setType("text/plain");
            startActivity(i);

        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar share item sends the same text as the drawer share item. Every other item
        // goes to the default handling.
        if (id == R.id.share) {

            Intent i = new Intent();
            i.setAction(Intent.ACTION_SEND);
            i.putExtra(Intent.EXTRA_TEXT, "Worlds Fastest Cricket Live Line App\n\nAvailable on Play Store for Free\n\nhttps://play.google.com/store/apps/details?id=com.alrivia");
            i.setType("text/plain");
            startActivity(i);

            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
