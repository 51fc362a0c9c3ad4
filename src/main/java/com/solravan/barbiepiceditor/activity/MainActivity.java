package com.solravan.barbiepiceditor.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.solravan.barbiepiceditor.Constant;
import com.solravan.barbiepiceditor.R;
import com.solravan.barbiepiceditor.application.MyApplication;

/**
 * Shows the photo at Constant.imgUri with the frame chosen in FrameActivity over it. The frame's
 * resource id arrives under the "Drawable" extra.
 */
public class MainActivity extends Activity {

    ImageView ivPhoto, ivFrameOver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ivPhoto = findViewById(R.id.ivPhoto);
        ivFrameOver = findViewById(R.id.ivFrameOver);

        ivPhoto.setImageURI(Constant.imgUri);
        ivFrameOver.setImageResource(getIntent().getIntExtra("Drawable", 0));
    }

    @Override
    protected void onPause() {
        super.onPause();
        MyApplication.getInstance().isPaused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyApplication.getInstance().isPaused = false;
    }
}
