/*
 * Checks two router routes that open a media browser. Each test parses a route URL, calls it on a
 * plain host activity with a result sink, launches the activity the route started, works the
 * browser's controls, and then waits on the main looper for the map the route answers with. One
 * test covers deleting an item and editing a capped introduction; the other shows that disabling
 * delete hides the button and returns every picture.
 */
package com.lanvitor.android.sdk.media;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvitor.android.router.core.Router;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.URLEncoder;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/** Routes browserMedia and browserPic: browse a list, delete when enabled, return what is left. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BrowseRoutesTest {

    @Test
    public void browserMediaDeletesTheShownItemAndReturnsTheRestWithIntroductions() throws Exception {
        // Three items, URL-encoded into the medias parameter; index=1 opens the second, so the
        // one-based title reads "2/3".
        String medias = "[{\"mediaType\":\"image\",\"mediaUrl\":\"http://img.test/a.jpg\"},"
                + "{\"mediaType\":\"video\",\"mediaUrl\":\"http://img.test/b.mp4\",\"cover\":\"http://img.test/b.jpg\",\"duration\":12},"
                + "{\"mediaType\":\"image\",\"mediaUrl\":\"http://img.test/c.jpg\",\"introduce\":\"old\"}]";
        Activity host = MediaTestSupport.host();
        AtomicReference<Map<String, Object>> result = new AtomicReference<>();
        Router.parse("renrarix://open/browserMedia?index=1&enableDelete=1&enableIntroduce=1&introduceLimit=5&medias="
                + URLEncoder.encode(medias, "UTF-8")).call(host, result::set);

        Activity browser = MediaTestSupport.launchNext(host);
        TextView title = browser.findViewById(R.id.phoenix_preview_title);
        assertEquals("2/3", title.getText().toString());
        // Deleting the shown video leaves two items with the third now at position 2.
        browser.findViewById(R.id.phoenix_preview_delete).performClick();
        assertEquals("2/2", title.getText().toString());

        EditText introduce = browser.findViewById(R.id.phoenix_preview_introduce);
        assertEquals("old", introduce.getText().toString());
        introduce.requestFocus();
        introduce.setText("front of the car");
        // introduceLimit=5 cuts the typed text to its first five characters.
        assertEquals("front", introduce.getText().toString());
        browser.findViewById(R.id.phoenix_preview_done).performClick();

        Map<String, Object> answer = MediaTestSupport.await(result::get);
        // Only the two remaining images come back, and the second carries the new introduction.
        assertEquals(Arrays.asList("http://img.test/a.jpg", "http://img.test/c.jpg"), answer.get("urls"));
        List<Map<String, Object>> left = (List<Map<String, Object>>) answer.get("medias");
        assertEquals("front", left.get(1).get("introduce"));
        assertEquals("image", left.get(1).get("mediaType"));
    }

    @Test
    public void browserPicWithoutDeleteReturnsEveryPicture() throws Exception {
        Activity host = MediaTestSupport.host();
        AtomicReference<Map<String, Object>> result = new AtomicReference<>();
        // The pictures are passed as repeated pics[] parameters; enableDelete=0 hides the delete
        // button.
        Router.parse("renrarix://open/browserPic?pics[]=http://img.test/1.jpg&pics[]=http://img.test/2.jpg&enableDelete=0")
                .call(host, result::set);

        Activity browser = MediaTestSupport.launchNext(host);
        assertEquals("1/2", ((TextView) browser.findViewById(R.id.phoenix_preview_title)).getText().toString());
        assertEquals(View.GONE, browser.findViewById(R.id.phoenix_preview_delete).getVisibility());
        // Leaving with back still answers, with the full list.
        browser.onBackPressed();

        assertEquals(Arrays.asList("http://img.test/1.jpg", "http://img.test/2.jpg"), MediaTestSupport.await(result::get).get("urls"));
    }
}
