/*
 * Robolectric test of the Upcoming and Recent lists. It seeds two matches under each node, starts
 * each screen and idles the main looper briefly so the listener's snapshot arrives. It then checks
 * each row's type, its date and time on two lines, and both team names. Recent showing its own
 * node's matches shows that the subclass sets its node before onCreate reads it.
 */
package com.alrivia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MatchesTest {

    /**
     * Every match gets the time 7:30 PM, so rows differ only in type, teams and date.
     */
    static Map<String, Object> match(String type, String team1, String team2, String date) {
        Map<String, Object> match = new HashMap<>();
        match.put("type", type);
        match.put("team_1", team1);
        match.put("team_2", team2);
        match.put("date", date);
        match.put("time", "7:30 PM");
        return match;
    }

    static void assertRow(RecyclerView list, int position, String type, String time, String team1, String team2) {
        // getChildAt counts rows that are laid out, not adapter positions; this holds only while
        // every row fits on screen, as two short rows do.
        View row = list.getChildAt(position);
        assertEquals(type, ((TextView) row.findViewById(R.id.type)).getText().toString());
        assertEquals(time, ((TextView) row.findViewById(R.id.time)).getText().toString());
        assertEquals(team1, ((TextView) row.findViewById(R.id.nickname_1)).getText().toString());
        assertEquals(team2, ((TextView) row.findViewById(R.id.nickname_2)).getText().toString());
    }

    static RecyclerView list(Class<? extends Activity> screen) {
        RecyclerView list = Robolectric.setupActivity(screen).findViewById(R.id.matches);
        // 100 ms of looper time lets the snapshot reach the listener and the list lay out its
        // rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Exactly two rows: a screen reading the wrong node, or rows added twice, would fail here.
        assertEquals(2, list.getChildCount());
        return list;
    }

    @Test
    public void upcomingAndRecentListTheMatchesOfTheirNodes() {
        Map<String, Object> upcoming = new HashMap<>();
        // The keys "1" and "2" fix the order in which the children are read, and the row positions
        // below rely on it.
        upcoming.put("1", match("T20", "India", "Australia", "20/12/2026"));
        upcoming.put("2", match("ODI", "England", "Pakistan", "22/12/2026"));
        FirebaseDatabase.getInstance().getReference("Upcoming").setValue(upcoming);
        Map<String, Object> recent = new HashMap<>();
        recent.put("1", match("Test", "New Zealand", "South Africa", "10/12/2026"));
        recent.put("2", match("T20", "Sri Lanka", "Bangladesh", "12/12/2026"));
        FirebaseDatabase.getInstance().getReference("Recent").setValue(recent);

        RecyclerView list = list(Upcoming.class);
        // Date and time share one view, joined by a newline, as in "20/12/2026\n7:30 PM".
        assertRow(list, 0, "T20", "20/12/2026\n7:30 PM", "India", "Australia");
        assertRow(list, 1, "ODI", "22/12/2026\n7:30 PM", "England", "Pakistan");

        list = list(Recent.class);
        assertRow(list, 0, "Test", "10/12/2026\n7:30 PM", "New Zealand", "South Africa");
        assertRow(list, 1, "T20", "12/12/2026\n7:30 PM", "Sri Lanka", "Bangladesh");
    }
}
