/*
 * Stand-in for uCrop's crop screen (see UCrop), without the crop frame to drag: the user takes
 * the whole picture, which is written to the destination as a JPEG no larger than the maximum
 * size, keeping its proportions. RESULT_OK then; RESULT_CANCELED when the source can't be read.
 */
package com.yalantis.ucrop;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {

    static final String SOURCE = "source", DESTINATION = "destination", MAX_WIDTH = "maxWidth", MAX_HEIGHT = "maxHeight";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri source = getIntent().getParcelableExtra(SOURCE);
        Uri destination = getIntent().getParcelableExtra(DESTINATION);
        Bitmap picture = null;
        if (source != null) {
            try (InputStream in = getContentResolver().openInputStream(source)) {
                picture = BitmapFactory.decodeStream(in);
            } catch (IOException | SecurityException e) {
                picture = null;
            }
        }
        if (picture == null || destination == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        float scale = Math.min(1f, Math.min((float) getIntent().getIntExtra(MAX_WIDTH, picture.getWidth()) / picture.getWidth(),
                (float) getIntent().getIntExtra(MAX_HEIGHT, picture.getHeight()) / picture.getHeight()));
        Bitmap result = Bitmap.createScaledBitmap(picture, Math.max(1, Math.round(picture.getWidth() * scale)),
                Math.max(1, Math.round(picture.getHeight() * scale)), true);
        try (OutputStream out = getContentResolver().openOutputStream(destination)) {
            result.compress(Bitmap.CompressFormat.JPEG, 90, out);
            // Unlike uCrop, RESULT_OK carries no output URI, and failure gives RESULT_CANCELED
            // rather than uCrop's RESULT_ERROR.
            setResult(RESULT_OK);
        } catch (IOException | SecurityException e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
