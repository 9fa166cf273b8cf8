package com.lanvitor.android.sdk.scmedia.api.player.standard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.lanvitor.android.sdk.scmedia.R;

/**
 * Route scmedia_player: plays the video at the "url" extra full screen, with the standard
 * play/pause/seek controls. open and open.present start it through the router; play starts it
 * from any context.
 */
public class SCMediaStandardVideoActivity extends Activity {
    public static final String EXTRA_URL = "url";

    public static void play(Context context, String url) {
        Intent intent = new Intent(context, SCMediaStandardVideoActivity.class).putExtra(EXTRA_URL, url);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or
        // Android throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scmedia_activity_standard_video);
        VideoView video = findViewById(R.id.scmedia_video);
        // MediaController supplies the play, pause and seek controls.
        video.setMediaController(new MediaController(this));
        String url = getIntent().getStringExtra(EXTRA_URL);
        // Only a missing url closes the screen. An empty string still goes to Uri.parse.
        if (url == null) {
            finish();
            return;
        }
        video.setVideoURI(Uri.parse(url));
        video.start();
    }
}
