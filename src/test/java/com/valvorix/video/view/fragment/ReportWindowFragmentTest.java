/*
 * Reports a video on the subscription tab, tab 3. openReport waits for a row's more-actions
 * button, opens the "share_fragment" sheet and chooses report, then returns the dialog of the
 * ReportWindowFragment that MainActivity shows. The test counts the reports the backend has
 * received before acting. Pressing OK with no reason must leave the count unchanged and show no
 * toast. After choosing the second reason, one report arrives and a success toast appears.
 */
package com.valvorix.video.view.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.valvorix.video.R;
import com.valvorix.video.TestBackend;
import com.valvorix.video.view.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Reporting a video from a row's more actions on the subscription tab: without a reason
 * the dialog sends nothing; with one the stand-in records the report.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportWindowFragmentTest {

    /** Opens the report dialog of the tab's first video through its more-actions sheet. */
    private static AlertDialog openReport(MainActivity main) throws Exception {
        Fragment tab = main.getSupportFragmentManager()
                .findFragmentByTag(main.getTabHost().getCurrentTabTag());
        RecyclerView list = (RecyclerView) tab.getView().findViewById(R.id.recycler_view);
        // Rows arrive asynchronously from the backend; findViewById returns the first more-actions
        // button found, belonging to the tab's first bound row.
        TestBackend.waitFor("the videos", () -> list.findViewById(R.id.more_action) != null);
        list.findViewById(R.id.more_action).performClick();
        // Idling lets the sheet's DialogFragment commit and show before its dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment more = (DialogFragment) tab.getChildFragmentManager()
                .findFragmentByTag("share_fragment");
        more.getDialog().findViewById(R.id.report).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The report dialog lives in the activity's fragment manager, not in the tab's child
        // manager like the sheet.
        return (AlertDialog) ((DialogFragment) main.getSupportFragmentManager()
                .findFragmentByTag(ReportWindowFragment.TAG)).getDialog();
    }

    @Test
    public void reportIsSentOnlyWithAReason() throws Exception {
        MainActivity main = FoundFragmentTest.startMain();
        main.getTabHost().setCurrentTab(3);
        shadowOf(Looper.getMainLooper()).idle();
        // Counted first, so the assertions below look only at reports sent by this test.
        int before = TestBackend.server().reports().size();

        openReport(main).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getLatestToast());
        assertEquals(before, TestBackend.server().reports().size());

        AlertDialog report = openReport(main);
        ListView reasons = (ListView) report.findViewById(R.id.list_view);
        // List position 1 is the second reason, which must reach the backend as reason 2.
        reasons.performItemClick(reasons.getChildAt(1), 1, 1);
        report.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestBackend.waitFor("the answer", () -> ShadowToast.getLatestToast() != null);
        assertEquals(main.getString(R.string.message_success_report_copyright),
                ShadowToast.getTextOfLatestToast());
        // Index before is the first report added after the count, the one this test sent; "m200"
        // is the code of the tab's first video.
        Map<String, Object> sent = TestBackend.server().reports().get(before);
        assertEquals(2, ((Number) sent.get("reason")).intValue());
        assertEquals("m200", sent.get("code"));
    }
}
