/*
 * Runs a two-team vote screen backed by the Firebase "Polls" node. onCreate binds views, shows a
 * loading dialog, starts the pie chart pulsing, and attaches a listener. The listener copies team
 * names and vote counts into fields, updates the texts and radio labels, redraws the chart and
 * closes the dialog. Submit adds one vote to the chosen team's counter through a transaction and
 * closes the screen, and onDestroy detaches the listener. showChart and the touch listener both
 * read the same four string fields that the listener writes.
 */
package com.alrivia;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.listener.PieChartOnValueSelectListener;
import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.view.PieChartView;

public class Poll extends AppCompatActivity {

    private PieChartView chart;
    private PieChartData data;
    RadioButton team1Radio, team2Radio;
    TextView team1ResultText, team2ResultText;
    Button submitButton;
    ProgressDialog progressDialog;
    ValueEventListener pollListener;

    /**
     * Filled as text by pollListener. The counts stay strings and are parsed only in showChart.
     */
    String team1Name = "",team2Name = "";
    String team1Votes = "",team2Votes = "";

    /**
     * Builds two slices sized by the vote counts, labelled with name and count. For example, 12
     * and 8 votes give slices of 60% and 40%, labelled "name (12 Polls)". Float.parseFloat needs
     * both count strings to hold numbers.
     */
    public void showChart(){
        List<SliceValue> values = new ArrayList<SliceValue>();
        values.add(new SliceValue(Float.parseFloat(team1Votes), getResources().getColor(R.color.glow_blue)).setLabel(team1Name + " ("+ team1Votes + " Polls)"));
        values.add(new SliceValue(Float.parseFloat(team2Votes), getResources().getColor(R.color.blue_white)).setLabel(team2Name + " ("+ team2Votes + " Polls)"));

        data = new PieChartData(values);
        data.setHasLabels(true);
        chart.setPieChartData(data);
    }


    /**
     * Slice index 0 is team 1 and index 1 is team 2, in the same order showChart adds them.
     */
    private class ValueTouchListener implements PieChartOnValueSelectListener {

        @Override
        public void onValueSelected(int arcIndex, SliceValue value) {

            switch (arcIndex){
                case 0:
                    Toast.makeText(getApplicationContext(), team1Name + " (" + team1Votes +" Votes)", Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    Toast.makeText(getApplicationContext(), team2Name + " ("+ team2Votes +" Votes)", Toast.LENGTH_SHORT).show();
                    break;
            }
        }

        @Override
        public void onValueDeselected() {
        }
    }

    /** Adds one vote to the count as it stands in the database, not as this screen last saw it. */
    private class Vote implements Transaction.Handler {

        /**
         * Works on the value stored now. Null, meaning no votes yet, becomes 1; otherwise the
         * value is read as text and parsed, so 41 becomes 42. Firebase may call this again with a
         * newer value if another write lands first, so no local count is used.
         */
        @Override
        public Transaction.Result doTransaction(MutableData mutableData) {
            Object votes = mutableData.getValue();
            mutableData.setValue(votes == null ? 1 : Integer.parseInt(votes + "") + 1);
            return Transaction.success(mutableData);
        }

        /**
         * The completion result is ignored. The new count reaches the screen through pollListener.
         */
        @Override
        public void onComplete(DatabaseError databaseError, boolean committed, DataSnapshot dataSnapshot) {
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poll);

        AdView mAdView = findViewById(R.id.ad);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Shows the Up arrow, which onSupportNavigateUp handles by finishing the activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        team1Radio = findViewById(R.id.team_1_logo);
        team2Radio = findViewById(R.id.team_2_logo);
        team1ResultText = findViewById(R.id.team_1_result_);
        team2ResultText = findViewById(R.id.team_2_result_);
        submitButton = findViewById(R.id.submit);
        chart = findViewById(R.id.poll);

        chart.setOnValueTouchListener(new ValueTouchListener());

        // Stays up until the first data arrives, and cannot be cancelled by the user.
        progressDialog = new ProgressDialog(Poll.this);
        progressDialog.setMessage("Loading Data, Please Wait.");
        progressDialog.setCancelable(false);
        progressDialog.show();

        // grow and shrink each start the other when they end, so the chart pulses for as long as
        // the screen is open.
        final Animation grow = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.grow);
        final Animation shrink = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shrink);
        chart.startAnimation(grow);
        grow.start();
        grow.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                chart.startAnimation(shrink);
                shrink.start();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        shrink.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                chart.startAnimation(grow);
                grow.start();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        FirebaseDatabase database = FirebaseDatabase.getInstance();
        final DatabaseReference myRef = database.getReference("Polls");
        pollListener = myRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Appending "" turns a missing child into the text "null".
                team1Votes = dataSnapshot.child("team_1_result").getValue() + "";
                team2Votes = dataSnapshot.child("team_2_result").getValue() + "";
                team1Name = dataSnapshot.child("team_1").getValue() + "";
                team2Name = dataSnapshot.child("team_2").getValue() + "";

                team1ResultText.setText("Polls of " + team1Name + " is " + team1Votes);
                team2ResultText.setText("Polls of " + team2Name + " is " + team2Votes);

                team1Radio.setText(team1Name);
                team2Radio.setText(team2Name);

                // The chart is redrawn on every change, so votes from other users show up live.
                showChart();
                progressDialog.dismiss();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.w("Firebase DB : ", "Failed to read value.", databaseError.toException());
            }
        });


        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Team 1 is checked first, so only one counter is raised per submit.
                if (team1Radio.isChecked() || team2Radio.isChecked()){

                    if (team1Radio.isChecked()) {
                        // The transaction runs asynchronously. showChart below redraws from the
                        // counts last received, without the new vote, and finish then closes the
                        // screen.
                        myRef.child("team_1_result").runTransaction(new Vote());
                        showChart();
                        Toast.makeText(getApplicationContext(), "Thanks For Your Poll/Prediction" + "\n" + "You've Voted To " + team1Name, Toast.LENGTH_LONG).show();
                        finish();
                    } else if (team2Radio.isChecked()) {
                        myRef.child("team_2_result").runTransaction(new Vote());
                        showChart();
                        Toast.makeText(getApplicationContext(), "Thanks For Your Poll/Prediction" + "\n" + "You've Voted To " + team2Name, Toast.LENGTH_LONG).show();
                        finish();
                    }
                }

                else {
                    Toast.makeText(getApplicationContext(), "Please Select The Team. !!", Toast.LENGTH_LONG).show();
                }

            }
        });

    }

    @Override
    protected void onDestroy() {
        // Detaches the listener attached in onCreate, using a new reference to the same "Polls"
        // path.
        FirebaseDatabase.getInstance().getReference("Polls").removeEventListener(pollListener);
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
