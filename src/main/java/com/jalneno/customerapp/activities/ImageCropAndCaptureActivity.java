/*
 * Gets one photo, either from the camera Uri passed in or from a system picker it opens, decodes
 * it at full size and shows its centred square in the preview. The square waits in mCropped until
 * Done writes it as a JPEG to the cache directory and broadcasts the file Uri within this app.
 * Cancel, a refused pick or an unreadable photo just close the screen.
 */
package com.jalneno.customerapp.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.jalneno.customerapp.R;
import com.jalneno.customerapp.utils.Validation;
import com.jaeger.library.StatusBarUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Crops the customer's new profile photo to a centred square. The photo is the camera file in
 * CameraUri (isFromCamera), or, with an empty CameraUri, one picked from the gallery here. Done
 * saves the square and hands its Uri back in the "PhotoUri" broadcast (extra "Uri"); the
 * dashboard's receiver then uploads it with AddCustomerPhotoRequest.
 */
public class ImageCropAndCaptureActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The request code matched in onActivityResult.
     */
    private static final int PICK_FROM_GALLERY = 2;
    private boolean isFromCamera;
    private ImageView mImgPreview;
    private Button mBtnDone, mBtnCancel;
    /**
     * Null until a photo decodes; until then Done closes without broadcasting.
     */
    private Bitmap mCropped;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_crop);
        StatusBarUtil.setTranslucent(this, 0);
        mImgPreview = findViewById(R.id.img_crop_preview);
        mBtnDone = findViewById(R.id.btn_crop_done);
        mBtnCancel = findViewById(R.id.btn_crop_cancel);
        mBtnDone.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);

        isFromCamera = getIntent().getBooleanExtra("isFromCamera", false);
        String cameraUri = getIntent().getStringExtra("CameraUri");
        // The camera path needs both the flag and a non-empty Uri; anything else falls back to the
        // picker.
        if (isFromCamera && !Validation.isEmptyString(cameraUri)) {
            showCropped(Uri.parse(cameraUri));
        } else if (savedInstanceState == null) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, PICK_FROM_GALLERY);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_FROM_GALLERY) {
            // A cancelled pick or an empty result closes the screen.
            if (resultCode == RESULT_OK && data != null && data.getData() != null) {
                showCropped(data.getData());
            } else {
                finish();
            }
        }
    }

    /** Decodes the photo and keeps its largest centred square; an unreadable photo closes the screen. */
    private void showCropped(Uri uri) {
        try {
            InputStream in = getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (in != null) {
                in.close();
            }
            if (bitmap == null) {
                finish();
                return;
            }
            // Worked through: a 3000 x 4000 photo gives size 3000, and the square starts at (0,
            // 500), cutting 500 rows off the top and the bottom.
            int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
            mCropped = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2, (bitmap.getHeight() - size) / 2, size, size);
            mImgPreview.setImageBitmap(mCropped);
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_crop_done:
                if (mCropped != null) {
                    try {
                        // A fixed name, so each crop overwrites the last one.
                        File file = new File(getCacheDir(), "profile_photo.jpg");
                        FileOutputStream out = new FileOutputStream(file);
                        mCropped.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        out.close();
                        Intent intent = new Intent("PhotoUri");
                        // Keeps the broadcast inside this app's own receivers.
                        intent.setPackage(getPackageName());
                        intent.putExtra("Uri", Uri.fromFile(file).toString());
                        sendBroadcast(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                finish();
                break;
            case R.id.btn_crop_cancel:
                finish();
                break;
        }
    }
}
