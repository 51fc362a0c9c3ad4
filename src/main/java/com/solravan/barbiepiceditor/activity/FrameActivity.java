/*
 * Shows a horizontal strip of fifteen frame drawables and a large preview of the chosen one, and
 * hands that frame's resource id to MainActivity when Next is tapped. onCreate builds the list,
 * binds it through the inner adapter and loads a banner ad. A tap on a strip item changes the
 * preview and frameResId together. onPause and onResume set the application-wide isPaused flag
 * that other screens share.
 */
package com.solravan.barbiepiceditor.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.solravan.barbiepiceditor.GetOption;
import com.solravan.barbiepiceditor.R;
import com.solravan.barbiepiceditor.application.MyApplication;

import java.io.Serializable;
import java.util.ArrayList;

public class FrameActivity extends Activity implements View.OnClickListener, Serializable {

    ImageView ivFrame,ivBack;
    TextView txNext;
    RecyclerView mRecycleview;
    MyAdapter mAdapter;
    /**
     * Drawable resource id of the selected frame; this int is what MainActivity receives, not an
     * image or a URI.
     */
    int frameResId;
    private AdView mAdView;
    /**
     * Universal Image Loader singleton; displayImage calls on it expect the loader to have been
     * initialised beforehand.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * List order is strip order: position 0 is the default frame a1, position 14 is a15.
     */
    public ArrayList<Category> image_list = new ArrayList<Category>();

    boolean showadd=true;
    boolean isShow = true;

    private Handler mHandler = new Handler();
    private long Delay = 4000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_frame);

        mRecycleview=findViewById(R.id.mRecycleview);
        ivFrame=findViewById(R.id.ivFrame);
        txNext=findViewById(R.id.txNext);
        ivBack=findViewById(R.id.ivBack);

        // Horizontal and not reversed, so position 0 sits at the left edge.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext(),LinearLayoutManager.HORIZONTAL, false);
        mRecycleview.setLayoutManager(mLayoutManager);

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The ad loads asynchronously; the frame list is built whether or not the ad ever arrives.
        mAdView.loadAd(adRequest);


        // The preview and frameResId both start on the first frame, so Next works before any tap.
        // Keep the two in step if the default changes.
        ivFrame.setImageResource(R.drawable.a1);
        frameResId= R.drawable.a1;

        image_list.add(new Category(R.drawable.a1,"1"));
        image_list.add(new Category(R.drawable.a2,"2"));
        image_list.add(new Category(R.drawable.a3,"3"));
        image_list.add(new Category(R.drawable.a4,"4"));
        image_list.add(new Category(R.drawable.a5,"5"));
        image_list.add(new Category(R.drawable.a6,"6"));
        image_list.add(new Category(R.drawable.a7,"7"));
        image_list.add(new Category(R.drawable.a8,"8"));
        image_list.add(new Category(R.drawable.a9,"9"));
        image_list.add(new Category(R.drawable.a10,"10"));
        image_list.add(new Category(R.drawable.a11,"11"));
        image_list.add(new Category(R.drawable.a12,"12"));
        image_list.add(new Category(R.drawable.a13,"13"));
        image_list.add(new Category(R.drawable.a14,"14"));
        image_list.add(new Category(R.drawable.a15,"15"));

        // The adapter keeps this same list object, so any later change to image_list needs a
        // notify call on the adapter.
        mAdapter = new MyAdapter(image_list);
        mRecycleview.setAdapter(mAdapter);


        txNext.setOnClickListener(this);
        ivBack.setOnClickListener(this);

    }


    @Override
    protected void onPause() {
        super.onPause();
        // Shared flag on the application object; onResume clears it again.
        MyApplication.getInstance().isPaused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyApplication.getInstance().isPaused = false;
    }


    @Override
    public void onClick(View view) {
        Intent intent;

        switch (view.getId()) {

            case R.id.txNext:

                intent = new Intent(getApplicationContext(), MainActivity.class);

                // The frame travels as an int extra under the key "Drawable"; the receiving
                // activity must read the same key and type.
                intent.putExtra("Drawable", frameResId);
                startActivity(intent);
                overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);

                // Asked for after the next activity is started, so the interstitial appears over
                // the transition.
                MyApplication.getInstance().interstitialAdMobModel.showInterstitialAd();
                break;

            case R.id.ivBack:
                onBackPressed();
                break;

        }
    }

    public class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public ArrayList<Category> image_list;

        public MyAdapter(ArrayList<Category> image_list) {
            this.image_list = image_list;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_item, parent, false);
            return new ViewHolder(row);

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Category frame = image_list.get(position);
            imageLoader.displayImage("drawable://" + frame.image, ((ViewHolder) holder).ivImage, GetOption.getOption(), new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {

                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }
            });
        }

        @Override
        public int getItemCount() {
            return image_list.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            ImageView ivImage;

            public ViewHolder(View itemView) {
                super(itemView);
                ivImage = itemView.findViewById(R.id.ivImage);
                // The listener is bound once per holder, and the row is looked up at tap time with
                // getAdapterPosition, so a recycled holder always acts on the row it currently
                // shows.
                ivImage.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {

                switch (view.getId()) {
                    case R.id.ivImage:
                        // The tapped row's drawable updates the preview and frameResId together,
                        // so Next always sends what is on screen.
                        ivFrame.setImageResource(image_list.get(getAdapterPosition()).image);
                        frameResId=image_list.get(getAdapterPosition()).image;

                        break;
                }

            }
        }
    }

    /**
     * An inner class, so each Category keeps a reference to its FrameActivity; only image is read
     * in the code shown.
     */
    public class Category implements Serializable  {
        private static final long serialVersionUID = 1L;
        int image;
        String title;

        Category(int new_image, String new_title) {
            image = new_image;
            title=new_title;
        }
    }
}
