/*
 * Shows the live score kept under the database node "Live Line". onCreateView inflates the layout,
 * and onViewCreated looks up the text views and registers a value listener on the node. That
 * listener rewrites every field from the whole snapshot on each change until onDestroyView removes
 * it. The reference and the listener are kept in fields so that exactly this pair can be
 * unregistered; otherwise the callback would keep firing into the views of a layout that is gone.
 */
package com.alrivia.Live_Line_Fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alrivia.R;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

/**
 * Follows the "Live Line" node for as long as its view stands, showing each change of the score.
 */
public class Live_Line_Fragment extends Fragment {

    /**
     * Filled in onViewCreated and pointing into the current view only, so each new view of the
     * fragment replaces them.
     */
    TextView nickname1View, nickname2View, team1ScoresView, team1OversView, team2ScoresView,
            team2OversView, extraView;
    DatabaseReference databaseReference;
    ValueEventListener listener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_live_line, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        nickname1View = view.findViewById(R.id.nickname_1);
        nickname2View = view.findViewById(R.id.nickname_2);
        team1ScoresView = view.findViewById(R.id.team_1_scores);
        team1OversView = view.findViewById(R.id.team_1_overs);
        team2ScoresView = view.findViewById(R.id.team_2_scores);
        team2OversView = view.findViewById(R.id.team_2_overs);
        extraView = view.findViewById(R.id.extra_text);

        databaseReference = FirebaseDatabase.getInstance().getReference("Live Line");
        // addValueEventListener returns the listener it was given, and onDestroyView needs it to
        // unregister.
        listener = databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // A missing child gives a null value, which String.valueOf turns into the text
                // "null".
                nickname1View.setText(String.valueOf(dataSnapshot.child("nickname_1").getValue()));
                nickname2View.setText(String.valueOf(dataSnapshot.child("nickname_2").getValue()));
                // Runs and wickets are joined as they are stored, so 250 and 3 give "250/3"; a
                // missing child shows as "null".
                team1ScoresView.setText(dataSnapshot.child("team_1_runs").getValue() + "/" + dataSnapshot.child("team_1_wickets").getValue());
                team2ScoresView.setText(dataSnapshot.child("team_2_runs").getValue() + "/" + dataSnapshot.child("team_2_wickets").getValue());
                // Overs print as stored: 45.2 gives "45.2 Overs", and a long 0 gives "0 Overs".
                team1OversView.setText(dataSnapshot.child("team_1_overs").getValue() + " Overs");
                team2OversView.setText(dataSnapshot.child("team_2_overs").getValue() + " Overs");
                extraView.setText(String.valueOf(dataSnapshot.child("extra_text").getValue()));
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // A failed read is only logged, and the views keep their last values.
                Log.w("Firebase DB : ", "Failed to read value.", databaseError.toException());
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Removed before super so that no snapshot arrives while the view is being torn down.
        databaseReference.removeEventListener(listener);
        super.onDestroyView();
    }
}
