/*
 * Drives three picture routes through their screens. Each test parses a present-style route and
 * calls it on a host activity. It takes the activity the route launched with launchNext, acts on
 * it by shooting a JPEG or clicking tag views, then awaits the callback map. Success is code 0,
 * and the data map holds path, base64Data, tags or btnCode depending on the route. The
 * picture-label route chains a camera screen and then a tag screen, so the tag activity is taken
 * from the camera activity.
 */
package com.lanvitor.android.sdk.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.Base64;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvitor.android.router.core.Router;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.awt.Color;
import java.io.File;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/** Routes su_old_camera, su_picture_label_tag and su_image_tag: take or tag a picture, return path, base64 and tags. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TagAndCameraRoutesTest {

    @Test
    public void oldCameraReturnsTheShotAsBase64OrAsASavedFile() throws Exception {
        Activity host = MediaTestSupport.host();
        AtomicReference<Map<String, Object>> asBase64 = new AtomicReference<>();
        // isBase64Encode=1 asks for the shot inline, as base64Data in the answer's data map.
        Router.parse("renrarix://open.present/su_old_camera?isBase64Encode=1").call(host, asBase64::set);
        MediaTestSupport.shoot(MediaTestSupport.launchNext(host), MediaTestSupport.jpeg(Color.GRAY, null));
        Map<String, Object> answer = MediaTestSupport.await(asBase64::get);
        assertEquals(0, answer.get("code"));
        String base64 = (String) ((Map<?, ?>) answer.get("data")).get("base64Data");
        // Decoding with Base64.DEFAULT to a non-empty array shows the string is usable base64, not
        // just some text.
        assertTrue(Base64.decode(base64, Base64.DEFAULT).length > 0);

        AtomicReference<Map<String, Object>> asPath = new AtomicReference<>();
        // Without isBase64Encode the answer carries a file path only: the file must have content
        // and base64Data must be absent.
        Router.parse("renrarix://open.present/su_old_camera").call(host, asPath::set);
        MediaTestSupport.shoot(MediaTestSupport.launchNext(host), MediaTestSupport.jpeg(Color.GRAY, null));
        Map<?, ?> data = (Map<?, ?>) MediaTestSupport.await(asPath::get).get("data");
        assertTrue(new File((String) data.get("path")).length() > 0);
        assertFalse(data.containsKey("base64Data"));
    }

    @Test
    public void pictureLabelShootsThenTagsWithAtMostOneTag() throws Exception {
        Activity host = MediaTestSupport.host();
        AtomicReference<Map<String, Object>> result = new AtomicReference<>();
        // Repeating tags[] passes a list, two tags here; optionBtnName sets the confirm button's
        // text, which is checked below.
        Router.parse("renrarix://open.present/su_picture_label_tag?optionBtnName=完成&tags[]=前脸&tags[]=侧面&isBase64Encode=1")
                .call(host, result::set);
        Activity camera = MediaTestSupport.launchNext(host);
        MediaTestSupport.shoot(camera, MediaTestSupport.jpeg(Color.PINK, null));

        // The camera activity launches the tag screen after the shot, so launchNext is asked of
        // camera, not host.
        Activity tag = MediaTestSupport.launchNext(camera);
        LinearLayout tags = tag.findViewById(R.id.phoenix_tag_list);
        assertEquals(2, tags.getChildCount());
        // The test clicks the second tag and then the first, and only the first stays checked:
        // picking one tag clears the other.
        tags.getChildAt(1).performClick();
        tags.getChildAt(0).performClick();
        assertFalse(((CheckBox) tags.getChildAt(1)).isChecked());
        Button option = tag.findViewById(R.id.phoenix_tag_option);
        assertEquals("完成", option.getText().toString());
        option.performClick();

        Map<String, Object> answer = MediaTestSupport.await(result::get);
        assertEquals(0, answer.get("code"));
        Map<?, ?> data = (Map<?, ?>) answer.get("data");
        assertEquals(Collections.singletonList("前脸"), data.get("tags"));
        // btnCode 0 marks the confirm button; the reset button in the image-tag test answers 1.
        assertEquals(0, data.get("btnCode"));
        assertTrue(new File((String) data.get("path")).length() > 0);
        assertTrue(((String) data.get("base64Data")).length() > 0);
        // The tag screen finishes itself once it has answered.
        assertTrue(tag.isFinishing());
    }

    @Test
    public void imageTagOpensTheGivenPictureAndReportsReset() throws Exception {
        Activity host = MediaTestSupport.host();
        AtomicReference<Map<String, Object>> result = new AtomicReference<>();
        // NO_WRAP keeps the base64 on one line before URL encoding, so the whole picture travels
        // inside one query value.
        String picture = Base64.encodeToString(MediaTestSupport.jpeg(Color.YELLOW, null), Base64.NO_WRAP);
        // The path value is not a file here; the tag screen shows it as its title, as asserted
        // below.
        Router.parse("renrarix://open.present/su_image_tag?path=车头照片&tags[]=a&tags[]=b&base64Data="
                + URLEncoder.encode(picture, "UTF-8")).call(host, result::set);

        Activity tag = MediaTestSupport.launchNext(host);
        assertEquals("车头照片", ((TextView) tag.findViewById(R.id.phoenix_tag_title)).getText().toString());
        // Reset answers with data holding only btnCode 1, with no tags, path or base64Data.
        tag.findViewById(R.id.phoenix_tag_reset).performClick();

        Map<String, Object> answer = MediaTestSupport.await(result::get);
        assertEquals(0, answer.get("code"));
        assertEquals(Collections.singletonMap("btnCode", 1), answer.get("data"));
        // The check boxes follow the order of the tags[] values, a then b.
        assertEquals(Arrays.asList("a", "b"), Arrays.asList(
                ((CheckBox) ((LinearLayout) tag.findViewById(R.id.phoenix_tag_list)).getChildAt(0)).getText().toString(),
                ((CheckBox) ((LinearLayout) tag.findViewById(R.id.phoenix_tag_list)).getChildAt(1)).getText().toString()));
    }
}
