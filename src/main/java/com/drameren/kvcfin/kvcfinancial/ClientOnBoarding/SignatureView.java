/*
 * Collects every stroke in one Path, which onDraw repaints after each touch, and tracks whether
 * anything was drawn. It renders the same Path onto a fresh white bitmap for export as Base64 PNG.
 * addTo must run after the activity's content view holds frame_signature, imgView_back and
 * btn_clear, since it looks up all three.
 */
package com.drameren.kvcfin.kvcfinancial.ClientOnBoarding;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.drameren.kvcfin.kvcfinancial.R;

import java.io.ByteArrayOutputStream;

/**
 * The signature pad of Client_Signature and Client_Signature_Activity: a finger draws a Path, which is exported as a PNG on white.
 */
public class SignatureView extends View {
    private final Path path = new Path();
    private final Paint paint = new Paint();
    /**
     * True from construction and after clear(); the first ACTION_DOWN sets it false, so a single
     * tap already counts as signed.
     */
    private boolean empty = true;

    /**
     * A pad in the frame_signature of layout client_signature; that layout's back arrow goes back and its Clear empties the pad.
     */
    public static SignatureView addTo(final Activity activity) {
        final SignatureView pad = new SignatureView(activity);
        ((FrameLayout) activity.findViewById(R.id.frame_signature)).addView(pad, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        activity.findViewById(R.id.imgView_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.onBackPressed();
            }
        });
        activity.findViewById(R.id.btn_clear).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                pad.clear();
            }
        });
        return pad;
    }

    public SignatureView(Context context) {
        super(context);
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(5f);
        setBackgroundColor(Color.WHITE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The parent must not take the stroke (for example a scrolling container).
                getParent().requestDisallowInterceptTouchEvent(true);
                path.moveTo(x, y);
                // A dot, so that a single tap also leaves a mark.
                path.lineTo(x + 0.1f, y + 0.1f);
                empty = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves arrive batched, so the historical points are added first; this keeps fast
                // strokes from being cut into long straight chords.
                for (int i = 0; i < event.getHistorySize(); i++) {
                    path.lineTo(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                path.lineTo(x, y);
                break;
            // ACTION_UP, ACTION_CANCEL and the rest add no points and need no redraw.
            default:
                return true;
        }
        invalidate();
        // Returning true on ACTION_DOWN makes this view the gesture's target, so the later
        // ACTION_MOVE events reach it.
        return true;
    }

    public void clear() {
        path.reset();
        empty = true;
        invalidate();
    }

    public boolean isEmpty() {
        return empty;
    }

    public Bitmap getBitmap() {
        // createBitmap rejects a zero width or height, so a pad that is not laid out or is hidden
        // still yields a 1x1 image instead of throwing.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The new ARGB_8888 bitmap starts transparent, and the view's background is not drawn
        // here, so white is painted first to keep the strokes on white.
        canvas.drawColor(Color.WHITE);
        canvas.drawPath(path, paint);
        return bitmap;
    }

    public String getBase64() {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        getBitmap().compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        // PNG is lossless, so the quality value of 100 has no effect; NO_WRAP keeps the Base64 on
        // one line with no newline characters.
        return Base64.encodeToString(outputStream.toByteArray(), Base64.NO_WRAP);
    }
}
