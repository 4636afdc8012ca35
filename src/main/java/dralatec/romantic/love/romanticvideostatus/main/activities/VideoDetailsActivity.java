/*
 * Reads the VideoModel.DataBean sent as the "video" extra, puts its title in the title view and
 * starts the VideoView on its url.
 */
package dralatec.romantic.love.romanticvideostatus.main.activities;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.VideoView;

import dralatec.romantic.love.romanticvideostatus.R;
import dralatec.romantic.love.romanticvideostatus.main.models.VideoModel;

public class VideoDetailsActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_details);
        // The key must match the one the sender used; with no such extra this gives null, and the
        // next line throws.
        VideoModel.DataBean video = (VideoModel.DataBean) getIntent().getSerializableExtra("video");
        ((TextView) findViewById(R.id.title)).setText(video.getTitle());
        VideoView videoView = findViewById(R.id.videoView);
        videoView.setVideoURI(Uri.parse(video.getUrl()));
        videoView.start();
    }
}
