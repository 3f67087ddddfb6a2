package com.welmenia.farmapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import com.welmenia.farmapp.adlibrary.TTAdManagerHolder;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class RewardVideoTest extends AppTestBase {

    private <T extends Activity> T play(Class<T> screen, String adtype, int adplatform, String slotid) {
        module.showRewardVideoAd(js("adtype", adtype, "adtoken", "tok", "adplatform", adplatform,
                "playerid", 7, "addirection", 1, "adlogid", 9, "slotid", slotid));
        assertTrue(TTAdManagerHolder.isplayvideo);
        T activity = next(main, screen).get();
        idle(1);
        return activity;
    }

    /** Ends the video and returns the sync request and the report, in that order, once both came. */
    private List<String> finish(Activity activity) throws Exception {
        idle(6);
        assertTrue(activity.isFinishing());
        assertFalse(TTAdManagerHolder.isplayvideo);
        List<String> requests = new ArrayList<>();
        requests.add(server.requests.poll(5, TimeUnit.SECONDS));
        requests.add(server.requests.poll(5, TimeUnit.SECONDS));
        Collections.sort(requests);
        return requests;
    }

    private void assertSigned(String sync, String extra) throws Exception {
        String transId = sync.replaceAll(".*&trans_id=(\\d+).*", "$1");
        byte[] hash = MessageDigest.getInstance("SHA-256")
                .digest((TTAdManagerHolder.adkey + ":" + transId).getBytes(StandardCharsets.UTF_8));
        assertEquals("/adsync?sign=" + String.format("%064x", new BigInteger(1, hash))
                + "&user_id=tok&extra=" + extra + "&trans_id=" + transId + "&type=1", sync);
    }

    private String nextJsCall() throws InterruptedException {
        return host.getReactContext().jsCalls.poll(5, TimeUnit.SECONDS);
    }

    /** The reward was synced with its sign, the report begins as given, and JS heard of the completion. */
    private void assertCompleted(List<String> requests, String report) throws Exception {
        assertTrue(requests.get(0), requests.get(0).startsWith("/adlog?type=14&appid=" + report
                + "&token=tok&play_time=0&request_time=0&adlogid=9&playerid=7&ecpm="));
        assertSigned(requests.get(1), "3");
        assertEquals("emit adcomplete {isclick=0}", nextJsCall());
    }

    /** The first SDK's video syncs the reward, reports and tells JS it completed. */
    @Test
    public void pangleVideoSyncsReportsAndCompletes() throws Exception {
        List<String> requests = finish(play(RewardVideoActivity.class, "3.0", 1, "945000009"));
        assertCompleted(requests, TTAdManagerHolder.adcode + "&slotid=945000009");
        assertTrue(requests.get(0).endsWith("&video_type=3&has_clicked=0&has_completed=1&has_downloaded=0&has_installed=0&adplatform=1"));
    }

    /** A tap on the video bar is a click, and adtype 6 is a shake video. */
    @Test
    public void barClickOnShakeVideoIsReported() throws Exception {
        RewardVideoActivity activity = play(RewardVideoActivity.class, "6", 1, "945000009");
        ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0).performClick();
        List<String> requests = finish(activity);
        assertTrue(requests.get(0), requests.get(0).contains("&has_clicked=1&has_completed=1&has_downloaded=0"));
        assertEquals("emit adshakecomplete {isclick=1}", nextJsCall());
    }

    /** An empty slot id from JS is a string made at run time: it falls back to ttrewardcode too. */
    @Test
    public void emptySlotIdFromJsFallsBackToTtrewardcode() throws Exception {
        List<String> requests = finish(play(RewardVideoActivity.class, "3", 1, new String("")));
        assertTrue(requests.get(0), requests.get(0).contains("&slotid=" + TTAdManagerHolder.ttrewardcode + "&"));
    }

    /** Without a slot id it falls back to ttrewardcode; when that fails too, the error is toasted. */
    @Test
    public void loadErrorToastsAndEndsWithAderror() throws Exception {
        String ttrewardcode = TTAdManagerHolder.ttrewardcode;
        TTAdManagerHolder.ttrewardcode = "";
        Activity activity = play(RewardVideoActivity.class, "3", 1, "");
        TTAdManagerHolder.ttrewardcode = ttrewardcode;
        assertTrue(activity.isFinishing());
        assertEquals("code id is empty", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests.poll(5, TimeUnit.SECONDS).contains("&has_completed=0&"));
        assertEquals("emit aderror {isclick=0}", nextJsCall());
    }

    /** The second SDK's video does the same. */
    @Test
    public void gdtVideoSyncsReportsAndCompletes() throws Exception {
        List<String> requests = finish(play(QQRewardVideoActivity.class, "3", 2, ""));
        assertCompleted(requests, QQRewardVideoActivity.APPID + "&slotid=7041905598871433");
        assertTrue(requests.get(0).endsWith("&ecpm=-1&video_type=0&has_clicked=0&has_completed=1&has_downloaded=0&has_installed=0&adplatform=2"));
    }
}
