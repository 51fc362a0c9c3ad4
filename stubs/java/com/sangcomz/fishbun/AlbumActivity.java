/*
 * Stand-in for FishBun's album screen, which no registry here serves. It asks the device's own
 * content picker for images and returns them as an ArrayList<Uri> under "intent_path".
 */
package com.sangcomz.fishbun;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * Unlike FishBun's own album, which stops further picks once the picker count is reached, a choice
 * beyond the count here cancels the whole result, with the limit text shown as a toast.
 */
public class AlbumActivity extends Activity {

    static final String PICKER_COUNT = "picker_count";
    static final String LIMIT_TEXT = "limit_text";
    static final String NOTHING_TEXT = "nothing_text";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getIntExtra(PICKER_COUNT, 1) > 1);
            startActivityForResult(intent, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        ArrayList<Uri> paths = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    paths.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                paths.add(data.getData());
            }
        }
        if (paths.isEmpty()) {
            Toast.makeText(this, getIntent().getStringExtra(NOTHING_TEXT), Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
        } else if (paths.size() > getIntent().getIntExtra(PICKER_COUNT, 1)) {
            Toast.makeText(this, getIntent().getStringExtra(LIMIT_TEXT), Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("intent_path", paths));
        }
        finish();
    }
}
