// Stand-in for the maker's audio-to-text page (a speech recogniser, not served): it shows the recording handed over
// (its path and md5) and says that no recogniser is here; it transcribes nothing.
package com.nd.audio.transform.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

public class AudioToTextActivity extends Activity {
    public static final String KEY_PATH = "audio_path";
    public static final String KEY_MD5 = "audio_md5";

    public static void start(Context context, String path, String md5) {
        Intent intent = new Intent(context, AudioToTextActivity.class).putExtra(KEY_PATH, path).putExtra(KEY_MD5, md5);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("No speech recogniser in this build.\n" + getIntent().getStringExtra(KEY_PATH));
        setContentView(text);
    }
}
