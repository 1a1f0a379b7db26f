/*
 * Shows one news item full screen. onCreate reads the title, content, timestamp and image strings
 * from the launching intent's extras, loads a banner ad, then writes the three texts into the
 * layout's views and passes the image address to Glide. The timestamp arrives already formatted,
 * so it is shown as received. Back press and the action bar's up arrow both just finish the
 * activity.
 */
package com.alrivia.Home_Fragments.News;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.alrivia.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

@SuppressWarnings({"deprecation", "ALL"})
public class Details extends AppCompatActivity {

    // Filled only when the intent carries extras; otherwise all four stay null and the views get
    // null text.
    String newsTitle,newsTimestamp,newsContent,newsImage;
    TextView timeView,titleView,contentView;
    ImageView imageView;
    Bundle extras;

    /*override on BackPressed method*/
    @Override
    public void onBackPressed() {
        finish();
    }

    /*main method*/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_details);

        //show back arrow in support actionbar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //get incoming values
        extras = getIntent().getExtras();
        if(extras!=null) {
            newsTitle=extras.getString("title");
            newsContent=extras.getString("content");
            newsTimestamp=extras.getString("timestamp");
            newsImage=extras.getString("image");
        }

        //ads
        AdView adView = findViewById(R.id.ad);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        //inialise
        titleView=findViewById(R.id.title);
        contentView=findViewById(R.id.content);
        timeView=findViewById(R.id.time);
        imageView=findViewById(R.id.image);

        //set values
        titleView.setText(newsTitle);
        contentView.setText(newsContent);
        timeView.setText(newsTimestamp);
        // Any exception from starting the image load is ignored, so the texts set above still
        // show.
        try{
            Glide.with(getApplicationContext())
                    .load(newsImage)
                    .into(imageView);
        }catch (Exception ignored){

        }

    }

    /*override onSupportNavigate method*/
    @Override
    public boolean onSupportNavigateUp(){
        // Up behaves exactly like back: finish this activity, and return true to mark the event
        // handled.
        finish();
        return true;
    }
}
