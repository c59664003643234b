/*
 * Exercises the feedback form: a type chosen from a ListDialog, free text with a live count out of
 * 256, and a submit that posts to the test server. The pickType and type helpers perform the
 * user's two inputs. submitsASuggestion follows the logged-in path through to the record the
 * server stores. The second test walks the checks in the order the screen applies them: the type
 * first, then the content, then the server's answer.
 */
package com.velrolor.agent.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.velrolor.agent.AppTestBase;
import com.velrolor.agent.R;
import com.velrolor.agent.widget.AlertDialog;
import com.velrolor.agent.widget.ListDialog;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Suggestions (我的 → 意见反馈). */
public class SuggestionActivityTest extends AppTestBase {

    /**
     * Opens the type picker and clicks the row at position. The row view is taken from the list's
     * own adapter so the click carries a real view. The test fails early if the latest dialog is
     * not a ListDialog.
     */
    private static void pickType(SuggestionActivity activity, int position) {
        activity.findViewById(R.id.suggestion_type_layout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ListDialog);
        ListView list = (ListView) dialog.findViewById(R.id.suggestion_type_list);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /**
     * Sets the content field directly, as if the user had typed it, which is enough for the
     * counter below it to update.
     */
    private static void type(SuggestionActivity activity, String content) {
        ((TextView) activity.findViewById(R.id.suggestion_content)).setText(content);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void submitsASuggestion() throws Exception {
        login();
        SuggestionActivity activity = Robolectric.buildActivity(SuggestionActivity.class).setup().get();
        assertEquals("0/256", text(activity, R.id.suggestion_content_remains));

        pickType(activity, 1);
        // The picker is still the latest dialog after the click, so its adapter can be read here.
        // It holds four types, and position 1 chosen above is the text the type field now shows.
        ListAdapter items = ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.suggestion_type_list)).getAdapter();
        assertEquals(4, items.getCount());
        assertEquals("功能建议", items.getItem(0));
        assertEquals("界面问题", text(activity, R.id.suggestion_type));
        type(activity, "订单页");
        // The counter shows characters typed out of 256. The three characters of the first text
        // give 3/256, and the seven characters of the second text give 7/256.
        assertEquals("3/256", text(activity, R.id.suggestion_content_remains));
        type(activity, "订单页加载太慢");
        assertEquals("7/256", text(activity, R.id.suggestion_content_remains));

        activity.findViewById(R.id.suggestion_submit).performClick();
        runTasks();
        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(done instanceof AlertDialog);
        assertEquals("提交成功，感谢您的反馈", ((TextView) done.findViewById(R.id.content)).getText().toString());
        done.findViewById(R.id.positive_btn).performClick();

        // The screen finishes only after the button of the success dialog is pressed.
        assertTrue(activity.isFinishing());
        // These are the records the server kept for submitted suggestions, and exactly one is
        // expected.
        List<Map<String, Object>> stored = (List<Map<String, Object>>) server.state().root().get("suggestions");
        assertEquals(1, stored.size());
        // app_name is removed before comparing, so the string check covers only agentId, app_type,
        // the type, the text and the phone.
        stored.get(0).remove("app_name");
        assertEquals("{agentId=A1001, app_type=android, suggest_type=界面问题, suggestion=订单页加载太慢, "
                + "phone=13800138000}", stored.get(0).toString());
    }

    @Test
    public void emptyTypeOrContentIsStoppedAndAFailedSubmitSaysSo() throws Exception {
        SuggestionActivity activity = Robolectric.buildActivity(SuggestionActivity.class).setup().get();
        type(activity, "订单页加载太慢");
        activity.findViewById(R.id.suggestion_submit).performClick();
        assertEquals("请选择反馈类型", ShadowToast.getTextOfLatestToast());

        // Position 0 sets a type, so the next check to fail is the empty content.
        pickType(activity, 0);
        type(activity, "");
        activity.findViewById(R.id.suggestion_submit).performClick();
        assertEquals("请填写反馈内容", ShadowToast.getTextOfLatestToast());

        // no session: the stand-in refuses the submit
        type(activity, "订单页加载太慢");
        // With both fields filled, the screen's own checks pass and the request goes out. Because
        // login() never ran, the failure toast shows, the screen stays open and the server stores
        // nothing.
        activity.findViewById(R.id.suggestion_submit).performClick();
        runTasks();
        assertEquals("提交失败，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertNull(server.state().root().get("suggestions"));
    }
}
