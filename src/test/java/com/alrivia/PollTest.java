/*
 * Robolectric tests of the Poll screen. Before each test the "Polls" node is seeded with two teams
 * and their vote counts. The tests then start the screen and check the team names and counts,
 * voting through the submit button, and the toast shown when a pie slice is selected.
 */
package com.alrivia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.RadioButton;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;

import java.util.HashMap;
import java.util.Map;

import lecho.lib.hellocharts.model.SelectedValue;
import lecho.lib.hellocharts.view.PieChartView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

@RunWith(RobolectricTestRunner.class)
public class PollTest {

    @Before
    public void seedPolls() {
        // The chart grows and shrinks without end: only real drawing, which never runs here, moves it on.
        ShadowView.setUseRealViewAnimations(true);
        Map<String, Object> polls = new HashMap<>();
        polls.put("team_1", "India");
        polls.put("team_2", "Australia");
        // Counts of 10 and 7 as longs, which the labels show as "Polls of India is 10" and "Polls
        // of Australia is 7".
        polls.put("team_1_result", 10L);
        polls.put("team_2_result", 7L);
        FirebaseDatabase.getInstance().getReference("Polls").setValue(polls);
    }

    static String text(Poll poll, int id) {
        return ((TextView) poll.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheTeamsAndTheirPolls() {
        Poll poll = Robolectric.setupActivity(Poll.class);

        // The team names show on the radio buttons whose ids are team_1_logo and team_2_logo.
        assertEquals("India", text(poll, R.id.team_1_logo));
        assertEquals("Australia", text(poll, R.id.team_2_logo));
        assertEquals("Polls of India is 10", text(poll, R.id.team_1_result_));
        assertEquals("Polls of Australia is 7", text(poll, R.id.team_2_result_));
        // The progress dialog must be the last one shown, and already dismissed once the counts
        // are loaded.
        assertSame(poll.progressDialog, ShadowDialog.getLatestDialog());
        assertFalse(poll.progressDialog.isShowing());
    }

    @Test
    public void submitAddsOneVoteToTheChosenTeamOnly() {
        Poll poll = Robolectric.setupActivity(Poll.class);
        // With no team chosen, submit only shows a toast and keeps the screen open.
        poll.findViewById(R.id.submit).performClick();
        assertEquals("Please Select The Team. !!", ShadowToast.getTextOfLatestToast());
        assertFalse(poll.isFinishing());

        ((RadioButton) poll.findViewById(R.id.team_2_logo)).setChecked(true);
        // Another user's vote lands before this screen hears of it.
        FirebaseDatabase.getInstance().getReference("Polls/team_2_result").setValue(8L);
        // The vote adds to the stored 8, not the 7 this screen first saw, so Australia's total
        // becomes 9 and India stays at 10.
        poll.findViewById(R.id.submit).performClick();
        assertTrue(poll.isFinishing());

        // A new screen reads the stored counts back.
        Poll again = Robolectric.setupActivity(Poll.class);
        assertEquals("Polls of India is 10", text(again, R.id.team_1_result_));
        assertEquals("Polls of Australia is 9", text(again, R.id.team_2_result_));
    }

    @Test
    public void selectingASliceToastsItsVotes() {
        Poll poll = Robolectric.setupActivity(Poll.class);
        PieChartView chart = poll.findViewById(R.id.poll);

        // Selecting slice 1, the second team, shows its name and the seeded 7 votes in a toast.
        chart.selectValue(new SelectedValue(1, 0, SelectedValue.SelectedValueType.NONE));
        assertEquals("Australia (7 Votes)", ShadowToast.getTextOfLatestToast());
    }
}
