/*
 * Lists the matches read from one database node, one row each. onCreate connects a RecyclerView to
 * an adapter over the shared matches list. A value listener on the node then rebuilds that list
 * from the node's children and tells the adapter on every change. The node name is read in
 * onCreate and again in onDestroy to unregister, so a subclass must set it in its constructor and
 * leave it unchanged afterwards.
 */
package com.alrivia;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alrivia.Matches.Upcoming_Utilities.Adapter;
import com.alrivia.Matches.Upcoming_Utilities.Model;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the matches under the database node {@link #node}, one row each.
 */
public class Upcoming extends AppCompatActivity {

    String node = "Upcoming";
    /**
     * Shared with the adapter by reference; it is cleared and refilled in place, never replaced,
     * so the adapter always sees the current rows.
     */
    List<Model> matches = new ArrayList<>();
    ValueEventListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matches);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        final Adapter adapter = new Adapter(matches, this);
        RecyclerView recycler = findViewById(R.id.matches);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapter);

        listener = FirebaseDatabase.getInstance().getReference(node).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Clearing first makes each snapshot replace the whole list, so removed children
                // drop out and no row is added twice.
                matches.clear();
                for (DataSnapshot match : dataSnapshot.getChildren()) {
                    Model model = new Model();
                    // The casts expect string values; a missing child gives null, while a child
                    // holding a number throws ClassCastException.
                    model.type = (String) match.child("type").getValue();
                    model.team_1 = (String) match.child("team_1").getValue();
                    model.team_2 = (String) match.child("team_2").getValue();
                    model.date = (String) match.child("date").getValue();
                    model.time = (String) match.child("time").getValue();
                    matches.add(model);
                }
                // The whole list was rebuilt, so every row is redrawn.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.w("Firebase DB : ", "Failed to read value.", databaseError.toException());
            }
        });
    }

    @Override
    protected void onDestroy() {
        // A fresh reference to the same node path is enough to remove the listener, provided node
        // has not changed since onCreate.
        FirebaseDatabase.getInstance().getReference(node).removeEventListener(listener);
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
