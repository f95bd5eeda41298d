/*
 * Renders a view to a bitmap, saves it as a PNG in the app's files directory and offers it through
 * an ACTION_SEND chooser. createExportChooser is the only public entry point: it calls
 * createShareIntent, which draws the view, calls saveBitmap and, if that succeeds, wraps the
 * returned content URI with createSendIntent. A failure while saving is logged and becomes a null
 * chooser, so callers must check for null.
 */
package app.distribution.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.core.view.ViewKt;

import java.io.File;
import java.io.FileOutputStream;

import kotlin.jvm.internal.Intrinsics;

public final class ImageExporter {
    /**
     * The class keeps no state, and the private constructor makes this the only instance.
     */
    public static final ImageExporter INSTANCE = new ImageExporter();

    private ImageExporter() {
    }

    /**
     * Writes to one fixed file, overwriting any earlier export, and returns a content URI for the
     * FileProvider authority. Any exception is logged and yields null.
     */
    private final Uri saveBitmap(Bitmap bmp, Context context) {
        try {
            File outSharedImageDir = new File(context.getFilesDir(), "shared_images");
            // The result of mkdirs is ignored because it returns false when the directory already
            // exists; if the directory really cannot be created, the FileOutputStream below throws
            // and the catch returns null.
            outSharedImageDir.mkdirs();
            File file = new File(outSharedImageDir, "shared.png");
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so Android ignores the quality argument of 90 for this format.
            bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.close();
            return FileProvider.getUriForFile(context, "com.example.fileprovider.exportimage", file);
        } catch (Exception e) {
            Log.e("ImageExporter", "image export failed", e);
            return null;
        }
    }

    private final Intent createSendIntent(Uri imageUri) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, imageUri);
        // The read grant lets the receiving app open the content URI without holding a permission
        // of its own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setType("image/png");
        return intent;
    }

    private final Intent createShareIntent(View view) {
        // drawToBitmap throws if the view has not been laid out yet, and this happens outside
        // saveBitmap's try block, so that exception reaches the caller instead of turning into
        // null.
        Bitmap bitmap = ViewKt.drawToBitmap(view, Bitmap.Config.ARGB_8888);
        Context context = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        Uri uri = saveBitmap(bitmap, context);
        if (uri != null) {
            return createSendIntent(uri);
        }
        return null;
    }

    /**
     * Null when saving the bitmap fails.
     */
    public final Intent createExportChooser(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intent shareIntent = createShareIntent(view);
        return shareIntent != null ? Intent.createChooser(shareIntent, "Export image") : null;
    }
}
