/*
 * Shows details of a single match from the "Live Line" node of Firebase Realtime Database.
 * onViewCreated loads a banner ad, looks up every view, then attaches a value listener. On data,
 * the listener writes each child as text, loads two team logos with Glide, sets the squad labels,
 * and then detaches itself. onDestroyView detaches the stored listener again, which covers the
 * case where onDataChange threw before detaching.
 */
package com.alrivia.Live_Line_Fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.alrivia.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.Objects;

@SuppressWarnings("ALL")
public class Info extends Fragment {

    ImageView team1Logo, team2Logo;
    TextView nickname1View, nickname2View, matchNoView, dateView, timeView, cityView, stadiumView,
            seriesView, team1Squad, team2Squad, team1SquadLabel, team2SquadLabel;
    /**
     * Kept so onDestroyView can remove the same listener; addValueEventListener returns the
     * listener it was given.
     */
    ValueEventListener listener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        return inflater.inflate(R.layout.fragment_live_line_info,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        AdView adView=view.findViewById(R.id.ad);
        AdRequest adRequest=new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        nickname1View=view.findViewById(R.id.nickname_1);
        nickname2View=view.findViewById(R.id.nickname_2);
        team1Logo=view.findViewById(R.id.team_1_logo);
        team2Logo=view.findViewById(R.id.team_2_logo);
        matchNoView=view.findViewById(R.id.match_no);
        seriesView=view.findViewById(R.id.series);
        stadiumView=view.findViewById(R.id.stadium);
        cityView=view.findViewById(R.id.city);
        dateView=view.findViewById(R.id.date);
        timeView=view.findViewById(R.id.time);
        team1Squad=view.findViewById(R.id.team_1_squad);
        team2Squad=view.findViewById(R.id.team_2_squad);
        team1SquadLabel =view.findViewById(R.id.team_1_squad_txt);
        team2SquadLabel=view.findViewById(R.id.team_2_squad_txt);

        FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance();
        final DatabaseReference databaseReference = firebaseDatabase.getReference("Live Line");
        // Firebase calls onDataChange once with the current data and again on each change for as
        // long as the listener is attached.
        listener = databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                try {
                    // String.valueOf of a missing child's null value gives the text "null", so
                    // absent fields show that word rather than blank.
                    nickname1View.setText(String.valueOf(dataSnapshot.child("nickname_1").getValue()));
                    nickname2View.setText(String.valueOf(dataSnapshot.child("nickname_2").getValue()));
                    matchNoView.setText(
                                    String.valueOf(dataSnapshot.child("match_no").getValue()));
                    seriesView.setText(
                                    String.valueOf(dataSnapshot.child("series").getValue()));
                    stadiumView.setText(String.valueOf(dataSnapshot.child("stadium").getValue()));
                    cityView.setText(String.valueOf(dataSnapshot.child("city").getValue()));
                    dateView.setText(String.valueOf(dataSnapshot.child("date").getValue()));
                    timeView.setText(String.valueOf(dataSnapshot.child("time").getValue()));
                    // Objects.toString maps a null value to the empty string, so the empty-string
                    // test below catches both cases.
                    final String logo1=Objects.toString(dataSnapshot.child("team_1_logo").getValue(), "");
                    final String logo2=Objects.toString(dataSnapshot.child("team_2_logo").getValue(), "");
                    // An empty or missing logo selects the bundled logo.
                    if(logo1.matches("")){
                        Glide.with(getActivity())
                                .load(getResources().getDrawable(R.drawable.logo))
                                .into(team1Logo);
                    }else {
                        // The inner catch keeps a failed logo load from skipping logo 2, the
                        // squads and the listener removal below.
                        try {
                            Glide.with(getActivity())
                                    .load(logo1)
                                    .into(team1Logo);
                        } catch (Exception ignored) {

                        }
                    }
                    if(logo2.matches("")){
                        Glide.with(getActivity())
                                .load(getResources().getDrawable(R.drawable.logo))
                                .into(team2Logo);
                    }else{
                        try {
                            Glide.with(getActivity())
                                    .load(logo2)
                                    .into(team2Logo);
                        } catch (Exception ignored) {

                        }
                    }
                    team1Squad.setText(String.valueOf(dataSnapshot.child("team_1_squad").getValue()));
                    team2Squad.setText(String.valueOf(dataSnapshot.child("team_2_squad").getValue()));
                    // Plain concatenation, so a missing team name shows as "null Squad :".
                    team1SquadLabel.setText(dataSnapshot.child("team_1").getValue()+" Squad :");
                    team2SquadLabel.setText(dataSnapshot.child("team_2").getValue()+" Squad :");
                    // The listener is removed only after every step above succeeds, so this works
                    // as a one-time read. If any step throws, it stays attached and runs again on
                    // the next change, until the view is destroyed.
                    databaseReference.removeEventListener(this);
                }catch (Exception ignored){

                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // Only logs; the views keep whatever text they already had.
                Log.w("Firebase DB : ", "Failed to read value.", databaseError.toException());
            }
        });

    }

    @Override
    public void onDestroyView() {
        // A new reference to the same path, which is enough for Firebase to match and remove the
        // stored listener.
        FirebaseDatabase.getInstance().getReference("Live Line").removeEventListener(listener);
        super.onDestroyView();
    }
}
