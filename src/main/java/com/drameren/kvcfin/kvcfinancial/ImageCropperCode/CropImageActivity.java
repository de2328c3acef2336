package com.drameren.kvcfin.kvcfinancial.ImageCropperCode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * The crop screen of CropImage: the image (from the Intent's data, or picked here) under a frame that starts a tenth in from each side.
 * A finger near an edge or corner moves that edge or corner, one inside the frame moves the frame.
 * Crop writes the framed part as JPEG to cache/cropped_image.jpg and returns its file Uri as the result's data; Cancel returns RESULT_CANCELED.
 */
public class CropImageActivity extends Activity {

    private static final int PICK_IMAGE_CODE = 1;

    private Uri mSource;
    private Bitmap mBitmap;
    /** The frame in the bitmap's own pixels. */
    private Rect mFrame;
    private CropView mCropView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCropView = new CropView(this);
        LinearLayout buttons = new LinearLayout(this);
        buttons.addView(button("Cancel"), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        buttons.addView(button("Crop"), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(mCropView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        root.addView(buttons);
        setContentView(root);

        mSource = savedInstanceState != null ? (Uri) savedInstanceState.getParcelable("source") : getIntent().getData();
        if (mSource != null) {
            load();
        } else if (savedInstanceState == null) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE_CODE);
        }
    }

    private Button button(final String label) {
        Button button = new Button(this);
        button.setText(label);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (label.equals("Crop")) {
                    crop();
                } else {
                    setResult(RESULT_CANCELED);
                    finish();
                }
            }
        });
        return button;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("source", mSource);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_IMAGE_CODE) return;
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            mSource = data.getData();
            load();
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    private void load() {
        try {
            InputStream in = getContentResolver().openInputStream(mSource);
            mBitmap = BitmapFactory.decodeStream(in);
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mBitmap == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        int dx = mBitmap.getWidth() / 10;
        int dy = mBitmap.getHeight() / 10;
        mFrame = new Rect(dx, dy, mBitmap.getWidth() - dx, mBitmap.getHeight() - dy);
        mCropView.invalidate();
    }

    private void crop() {
        if (mBitmap == null) return;
        File out = new File(getCacheDir(), "cropped_image.jpg");
        try {
            Bitmap cropped = Bitmap.createBitmap(mBitmap, mFrame.left, mFrame.top, mFrame.width(), mFrame.height());
            FileOutputStream stream = new FileOutputStream(out);
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, stream);
            stream.close();
            setResult(RESULT_OK, new Intent().setData(Uri.fromFile(out)));
        } catch (Exception e) {
            e.printStackTrace();
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    /**
     * The image fitted to the view and centred, with the frame drawn over it and moved by touch.
     */
    class CropView extends View {
        private final Paint paint = new Paint();
        private final float touchSlop = 24 * getResources().getDisplayMetrics().density;
        /** Bitmap pixels per view pixel, and where the bitmap starts in the view. */
        private float scale = 1, left, top;
        private float lastX, lastY;
        private boolean moveLeft, moveTop, moveRight, moveBottom;

        CropView(Context context) {
            super(context);
            setBackgroundColor(Color.BLACK);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(3);
            paint.setColor(Color.WHITE);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (mBitmap == null || getWidth() == 0 || getHeight() == 0) return;
            scale = Math.max((float) mBitmap.getWidth() / getWidth(), (float) mBitmap.getHeight() / getHeight());
            left = (getWidth() - mBitmap.getWidth() / scale) / 2;
            top = (getHeight() - mBitmap.getHeight() / scale) / 2;
            canvas.drawBitmap(mBitmap, null, new RectF(left, top, getWidth() - left, getHeight() - top), null);
            canvas.drawRect(left + mFrame.left / scale, top + mFrame.top / scale, left + mFrame.right / scale, top + mFrame.bottom / scale, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (mBitmap == null) return false;
            float x = event.getX();
            float y = event.getY();
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                float frameLeft = left + mFrame.left / scale, frameTop = top + mFrame.top / scale;
                float frameRight = left + mFrame.right / scale, frameBottom = top + mFrame.bottom / scale;
                boolean across = y > frameTop - touchSlop && y < frameBottom + touchSlop;
                boolean along = x > frameLeft - touchSlop && x < frameRight + touchSlop;
                moveLeft = across && Math.abs(x - frameLeft) < touchSlop;
                moveRight = across && !moveLeft && Math.abs(x - frameRight) < touchSlop;
                moveTop = along && Math.abs(y - frameTop) < touchSlop;
                moveBottom = along && !moveTop && Math.abs(y - frameBottom) < touchSlop;
                if (!moveLeft && !moveRight && !moveTop && !moveBottom && x > frameLeft && x < frameRight && y > frameTop && y < frameBottom) {
                    moveLeft = moveRight = moveTop = moveBottom = true;
                }
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                move(Math.round((x - lastX) * scale), Math.round((y - lastY) * scale));
                invalidate();
            }
            lastX = x;
            lastY = y;
            return true;
        }

        /** Moves the held edges by dx, dy bitmap pixels, keeping the frame on the image and at least a tenth of it in size. */
        private void move(int dx, int dy) {
            int minWidth = Math.max(1, mBitmap.getWidth() / 10), minHeight = Math.max(1, mBitmap.getHeight() / 10);
            boolean whole = moveLeft && moveRight;
            if (whole) {
                dx = Math.max(-mFrame.left, Math.min(dx, mBitmap.getWidth() - mFrame.right));
                dy = Math.max(-mFrame.top, Math.min(dy, mBitmap.getHeight() - mFrame.bottom));
                mFrame.offset(dx, dy);
                return;
            }
            if (moveLeft) mFrame.left = Math.max(0, Math.min(mFrame.left + dx, mFrame.right - minWidth));
            if (moveRight) mFrame.right = Math.min(mBitmap.getWidth(), Math.max(mFrame.right + dx, mFrame.left + minWidth));
            if (moveTop) mFrame.top = Math.max(0, Math.min(mFrame.top + dy, mFrame.bottom - minHeight));
            if (moveBottom) mFrame.bottom = Math.min(mBitmap.getHeight(), Math.max(mFrame.bottom + dy, mFrame.top + minHeight));
        }
    }
}
