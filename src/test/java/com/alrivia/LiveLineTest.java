/*
 * Robolectric tests of the Live_Line screen. Each test seeds the "Live Line" node through
 * MainActivityTest.seedLiveLine, starts the activity and finds a tab's fragment view to read its
 * text. The first test checks the tab titles, that the second tab is selected, and every field and
 * logo on the Info tab. The second checks the live tab, changes two children and idles the main
 * looper so that the listener's updates show.
 */
package com.alrivia;

import static com.alrivia.MainActivityTest.seedLiveLine;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alrivia.Live_Line_Fragments.Info;
import com.alrivia.Live_Line_Fragments.Live_Line_Fragment;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LiveLineTest {

    /**
     * Searches the fragments the activity's manager now holds for one of the given class and
     * returns its view; if none is found, the test fails with the tab's simple name.
     */
    static View page(Live_Line screen, Class<? extends Fragment> tab) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError(tab.getSimpleName() + " is not shown");
    }

    static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void opensOnTheLiveLineTabAndInfoShowsTheMatch() throws Exception {
        seedLiveLine("yes");
        Live_Line screen = Robolectric.setupActivity(Live_Line.class);

        TabLayout tabs = screen.findViewById(R.id.tabs);
        assertEquals("Info", tabs.getTabAt(0).getText().toString());
        assertEquals("Live Line", tabs.getTabAt(1).getText().toString());
        // Position 1 is the "Live Line" tab, so the screen opens on it and not on Info.
        assertEquals(1, tabs.getSelectedTabPosition());

        final View info = page(screen, Info.class);
        assertEquals("IND", text(info, R.id.nickname_1));
        assertEquals("AUS", text(info, R.id.nickname_2));
        assertEquals("Match 3", text(info, R.id.match_no));
        assertEquals("Border Cup", text(info, R.id.series));
        assertEquals("Oval", text(info, R.id.stadium));
        assertEquals("Perth", text(info, R.id.city));
        assertEquals("16/12/2026", text(info, R.id.date));
        assertEquals("10:00 AM", text(info, R.id.time));
        assertEquals("India Squad :", text(info, R.id.team_1_squad_txt));
        assertEquals("Rohit, Virat", text(info, R.id.team_1_squad));
        assertEquals("Australia Squad :", text(info, R.id.team_2_squad_txt));
        assertEquals("Smith", text(info, R.id.team_2_squad));
        // Empty logo values load the bundled logo, through Glide's own threads.
        MainActivityTest.waitFor(() -> ((ImageView) info.findViewById(R.id.team_2_logo)).getDrawable() != null);
        // Only the second logo is waited for; by then the first is expected to have loaded as
        // well.
        assertNotNull(((ImageView) info.findViewById(R.id.team_1_logo)).getDrawable());
    }

    @Test
    public void liveLineTabShowsEachChangeOfTheScore() {
        seedLiveLine("yes");
        Live_Line screen = Robolectric.setupActivity(Live_Line.class);
        View live = page(screen, Live_Line_Fragment.class);
        assertEquals("IND", text(live, R.id.nickname_1));
        // The seeded longs 250 and 3 give "250/3"; the double 45.2 prints unchanged before "
        // Overs".
        assertEquals("250/3", text(live, R.id.team_1_scores));
        assertEquals("45.2 Overs", text(live, R.id.team_1_overs));
        assertEquals("India won the toss", text(live, R.id.extra_text));

        // One child is written through a path and the other through child(); both change the node
        // the fragment listens on.
        FirebaseDatabase.getInstance().getReference("Live Line/team_1_wickets").setValue(4L);
        FirebaseDatabase.getInstance().getReference("Live Line").child("extra_text").setValue("Wicket!");
        // Listener callbacks are posted to the main looper, so it must idle before the views
        // change.
        shadowOf(Looper.getMainLooper()).idle();
        // Only the wickets changed, so 250/3 becomes 250/4.
        assertEquals("250/4", text(live, R.id.team_1_scores));
        assertEquals("Wicket!", text(live, R.id.extra_text));
    }
}
