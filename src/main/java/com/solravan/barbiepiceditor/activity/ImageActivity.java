/*
 * Entry screen that gets a photo into Constant.imgUri and then opens FrameActivity. The camera
 * path goes cameraPic, PICK_FROM_CAMERA, doCrop, CROP_FROM_CAMERA, and the cropped bitmap is
 * inserted into the media store to obtain a URI. The gallery path goes through the FishBun picker,
 * limited to one image, and its first URI is used directly. In parallel, a Retrofit call fetches a
 * "more apps" list that fills a horizontal strip, and once it has arrived, Back shows a dialog
 * instead of closing. mImageCaptureUri is the state that links the camera step to the crop step
 * and is saved across recreation.
 */
package com.solravan.barbiepiceditor.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.sangcomz.fishbun.FishBun;
import com.sangcomz.fishbun.adapter.image.impl.GlideAdapter;
import com.solravan.barbiepiceditor.Constant;
import com.solravan.barbiepiceditor.GetOption;
import com.solravan.barbiepiceditor.R;
import com.solravan.barbiepiceditor.adapters.MoreAlertAdapter;
import com.solravan.barbiepiceditor.application.MyApplication;
import com.solravan.barbiepiceditor.pojo.startscreen.Data;
import com.solravan.barbiepiceditor.pojo.startscreen.MainPojo;
import com.solravan.barbiepiceditor.retrofit.ApiClient;
import com.solravan.barbiepiceditor.retrofit.ApiInterface;
import com.solravan.barbiepiceditor.utils.SpacesItemDecoration;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ImageActivity extends Activity {

    /**
     * Request codes tell the results apart in onActivityResult.
     */
    private static final int PICK_FROM_CAMERA = 1;
    private static final int ACTION_REQUEST_GALLERY = 2;
    private static final int CROP_FROM_CAMERA = 3;
    /**
     * Holds the 256 by 256 crop result that a crop app returns in the result intent; null until a
     * crop succeeds.
     */
    private Bitmap bitmapFinal = null;
    /**
     * Set in cameraPic before the camera starts and read in doCrop; onSaveInstanceState keeps it
     * if the activity is recreated in between.
     */
    private Uri mImageCaptureUri;
    RelativeLayout rlcamera, rlgallery;
    TextView moreByTxt;
    RecyclerView recentRecyclerView;
    List<Data> data;
    /**
     * Stays null until the more-apps response arrives with a body; onBackPressed uses that null to
     * choose between finishing at once and showing the dialog.
     */
    private ArrayList<Data> dataLists;
    String saveresponse;
    CustomeAdapter adapter;

    public void openPrivacyPolicy() {
        Uri uri = Uri.parse("http://www.photoappmaker.example/privacypolicy/Barbiee_Photo_Editor.html");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_image);
        // Restores the camera URI when the activity is recreated while the camera or crop app was
        // in front.
        if (savedInstanceState != null) {
            mImageCaptureUri = savedInstanceState.getParcelable("mImageCaptureUri");
        }


        // Runtime permissions exist only from API 23; only CAMERA is checked, but when it is
        // missing, storage permissions are requested in the same prompt.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
                requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, 37);
            }
        }


        rlcamera = findViewById(R.id.rlcamera);
        rlgallery = findViewById(R.id.rlgallery);
        moreByTxt = findViewById(R.id.moreByTxt);
        TextView txtmoreapp = findViewById(R.id.txtmoreapp);


        txtmoreapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Developer")));
            }
        });


        // Initialises the shared loader before any CustomeAdapter bind calls displayImage on it.
        Constant.imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));

        recentRecyclerView = findViewById(R.id.recentrecyclerview);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        recentRecyclerView.setLayoutManager(mLayoutManager);


        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        // This app's package name is the only argument sent with the request.
        Call<MainPojo> listCall = api.getMoreApps(getPackageName());

        // Asynchronous; Retrofit on Android delivers these callbacks on the main thread, so views
        // can be touched directly in them.
        listCall.enqueue(new Callback<MainPojo>() {
            @Override
            public void onResponse(Call<MainPojo> call, Response<MainPojo> response) {
                MainPojo mainPojo = response.body();
                // Error responses carry no body
                if (mainPojo == null) {
                    return;
                }

                // A copy of the server list; the dialog adapter receives this same dataLists
                // later.
                dataLists = new ArrayList<>(mainPojo.getData());

                Constant.devName = mainPojo.getDeveloper();

                moreByTxt.setText("More By " + Constant.devName);

                // The adapter makes its own copy, so the strip and the dialog each work on a
                // separate list.
                adapter = new CustomeAdapter(dataLists);
                recentRecyclerView.setAdapter(adapter);
            }

            @Override
            public void onFailure(Call<MainPojo> call, Throwable t) {

                // Only logged, so dataLists stays null and Back then finishes directly.
                Log.e("TAG", t.toString());
            }
        });


        rlcamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Throws IOException when the temporary photo file cannot be created; the
                    // toast reports that case.
                    cameraPic();
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Unable to create the photo file", Toast.LENGTH_LONG).show();

                }
            }
        });

        rlgallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickFromGallery();
            }
        });

        findViewById(R.id.tvPrivacyPolicy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPrivacyPolicy();
            }

        });
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if (grantResults.length > 0) {
            int results = grantResults[0];
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results fall through, so the user simply stays on this screen.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PICK_FROM_CAMERA:
                    doCrop();
                    break;


                case ACTION_REQUEST_GALLERY:
                    // FishBun returns the selection as a list under "intent_path";
                    // setPickerCount(1) allows one pick, so index 0 is the chosen image.
                    List<Uri> path = data.getParcelableArrayListExtra("intent_path");
                    Constant.imgUri = path.get(0);
                    startActivity(new Intent(ImageActivity.this, FrameActivity.class));
                    overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);

                    break;

                case CROP_FROM_CAMERA:
                    Bundle extras = data == null ? null : data.getExtras();
                    // The crop intent asked for return-data; a crop app that honours it returns the
                    // cropped bitmap in the "data" extra.
                    bitmapFinal = extras == null ? null : extras.getParcelable("data");

                    if (bitmapFinal != null) {

                        // The bitmap has no URI of its own, so it is written to the media store
                        // and the returned content URI is used instead.
                        Constant.imgUri = getImageUri(getApplicationContext(), bitmapFinal);

                        startActivity(new Intent(ImageActivity.this, FrameActivity.class));
                        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                    }
                    break;
            }
        }

    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Needed because mImageCaptureUri is a plain field and would otherwise be lost on
        // recreation.
        super.onSaveInstanceState(outState);
        // The camera may outlive this instance; its photo's URI must reach the crop.
        outState.putParcelable("mImageCaptureUri", mImageCaptureUri);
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

    public Uri getImageUri(Context inContext, Bitmap inImage) {
        // insertImage stores the bitmap with the title "Title" and returns the new entry's content
        // URI as a string.
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);

    }

    private void doCrop() {
        try {
            // A crop action that many devices do not guarantee; if no app handles it, the
            // exception is printed and no crop result ever arrives.
            Intent i = new Intent("com.android.camera.action.CROP");
            // The data URI comes from FileProvider, so the crop app needs this grant before it can
            // read the photo.
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            i.setDataAndType(mImageCaptureUri, "image/*");

            // A square output for the 1:1 region, small enough to return in the result intent.
            i.putExtra("outputX", 256);
            i.putExtra("outputY", 256);
            i.putExtra("aspectX", 1);
            i.putExtra("aspectY", 1);
            i.putExtra("scale", true);
            i.putExtra("crop", true);
            i.putExtra("return-data", true);

            // Its result is handled under CROP_FROM_CAMERA in onActivityResult.
            startActivityForResult(i, CROP_FROM_CAMERA);
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    private void pickFromGallery() {
        // Configured for a single pick with no in-picker camera; the result returns under
        // ACTION_REQUEST_GALLERY and is handled in onActivityResult.
        FishBun.with(ImageActivity.this)
                .setImageAdapter(new GlideAdapter()).setAlbumThumbnailSize(150)
                .setPickerCount(1)
                .setActionBarColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary), ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary))
                .setRequestCode(ACTION_REQUEST_GALLERY)
                .setCamera(false)
                .textOnImagesSelectionLimitReached("Please select one image!")
                .textOnNothingSelected("Nothing Selected")
                .startAlbum();
        // The interstitial is requested as the picker opens, not after a pick.
        MyApplication.getInstance().interstitialAdMobModel.showInterstitialAd();
    }


    public class CustomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        ArrayList<Data> recentList;

        public CustomeAdapter(List<Data> apps) {
            // Copies the list, so later changes to the caller's list do not reach the adapter.
            recentList = new ArrayList<>(apps);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View rowItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout, parent, false);

            return new ViewHolder(rowItem);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final ViewHolder mHolder = ((ViewHolder) holder);
            final Data data = recentList.get(position);
            mHolder.tvTitle.setText(data.getName());
            // The listener is set again on every bind, so a recycled row opens the app it
            // currently shows.
            mHolder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row opens the entry's applink with a generic VIEW intent.
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(data.getApplink()));
                    startActivity(i);
                }
            });

            // A recycled row drops the previous app's icon; the spinner shows while an icon loads.
            mHolder.ivImage.setImageDrawable(null);
            // The spinner is visible only when the icon passes GetOption.checkNotNull; the load
            // callbacks below hide it again.
            mHolder.progress_bar.setVisibility(GetOption.checkNotNull(data.getIcon()) ? View.VISIBLE : View.GONE);
            if (GetOption.checkNotNull(data.getIcon())) {
                // The R.dimen.three dimension is converted to an int and passed to
                // GetOption.getFullOption along with the display options.
                Constant.imageLoader.displayImage(data.getIcon(), mHolder.ivImage, GetOption.getFullOption((int) getResources().getDimension(R.dimen.three)), new SimpleImageLoadingListener() {

                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        mHolder.progress_bar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                        // The loaded icon fades in from fully transparent to opaque over 450 ms,
                        // and the spinner is hidden as it starts.
                        AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
                        anim.setDuration(450);
                        anim.setInterpolator(new DecelerateInterpolator());
                        mHolder.ivImage.startAnimation(anim);
                        mHolder.progress_bar.setVisibility(View.GONE);

                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return recentList.size();
        }


        public class ViewHolder extends RecyclerView.ViewHolder {
            protected ImageView ivImage;
            protected TextView tvTitle, tvprice;
            protected View view;
            protected ProgressBar progress_bar;

            public ViewHolder(View itemView) {
                super(itemView);

                this.view = itemView;
                ivImage = itemView.findViewById(R.id.ivImage);

                tvTitle = itemView.findViewById(R.id.tvTitle);
                tvprice = itemView.findViewById(R.id.tvprice);
                progress_bar = itemView.findViewById(R.id.progress_bar);
            }


        }

    }

    /**
     * The URI is stored before the camera starts because doCrop, called from the result, reads it
     * rather than the result intent.
     */
    public void cameraPic() throws IOException {
        Intent cInt = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Lets the camera app write to the FileProvider URI passed as EXTRA_OUTPUT.
        cInt.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        File file = createImageFile();
        // The authority string has to match a FileProvider declared for this app, or getUriForFile
        // throws.
        mImageCaptureUri = FileProvider.getUriForFile(this, "com.solravan.barbiepiceditor.provider", file);
        cInt.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
        startActivityForResult(cInt, PICK_FROM_CAMERA);
    }

    private File createImageFile() throws IOException {
        String imageFileName = "tmp_avatar.jpg";
        // Files go under the public DCIM/Camera directory; mkdirs is called each time and its
        // result is not checked.
        File storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        storageDir.mkdirs();
        // createTempFile puts a random number between prefix and suffix, so names look like
        // tmp_avatar.jpg123456.jpg, and every capture gets a new file.
        File result = File.createTempFile(imageFileName, ".jpg", storageDir);
        // Scans the file so media apps can index it; the callback does nothing.
        MediaScannerConnection.scanFile(this, new String[]{result.getPath()}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {

                    }
                });
        return result;
    }


    @Override
    public void onBackPressed() {
        // A non-null dataLists means the more-apps list has loaded, so the dialog has something to
        // show.
        if (dataLists != null) {
            showMoreAppInDialog(ImageActivity.this);
        } else {
            finish();
        }

    }

    /**
     * Shows a centred dialog: tvYes closes the dialog and finishes this activity, tvNo only closes
     * it, and a tap outside also closes it.
     */
    public void showMoreAppInDialog(Context context) {
        com.orhanobut.dialogplus.ViewHolder holder = new com.orhanobut.dialogplus.ViewHolder(R.layout.alert_dialog);
        final DialogPlus dialog = DialogPlus.newDialog(context)
                .setContentHolder(holder)
                .setGravity(Gravity.CENTER)
                .setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        switch (view.getId()) {
                            case R.id.tvYes:
                                dialog.dismiss();
                                finish();
                                break;
                            case R.id.tvNo:
                                dialog.dismiss();
                                break;
                            default:
                                break;
                        }
                    }
                }).setCancelable(true)
                .create();

        dialog.show();

        // The list is looked up inside the dialog's content after show, and then filled with the
        // already loaded dataLists.
        RecyclerView rvMore = (RecyclerView) dialog.findViewById(R.id.recyclerviewMoreDialog);
        // Three columns, spaced by the R.dimen.one pixel size through SpacesItemDecoration.
        rvMore.setLayoutManager(new GridLayoutManager(context, 3));
        int space = getResources().getDimensionPixelSize(R.dimen.one);
        rvMore.addItemDecoration(new SpacesItemDecoration(space));
        MoreAlertAdapter adapter = new MoreAlertAdapter(ImageActivity.this, dataLists);
        rvMore.setAdapter(adapter);
    }
}
