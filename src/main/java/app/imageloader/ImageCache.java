package app.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galnorio.paint.core.CrashReporter;
import com.galnorio.paint.core.ShapePaths;

import e7.c_2;

import i7.a_2;

import java.lang.ref.WeakReference;

import k7.d_2;

import l.e_2;

import z6.b_2;

/**
 * Keeps decoded bitmaps keyed by file path and binds them to ImageViews, loading misses through a
 * subscription.
 */
public class ImageCache {

    private final e_2<String, Bitmap> lruCache;

    private final a_2 disposables = new a_2();
    private int viewWidth = -1;
    private int viewHeight = -1;

    /**
     * maxMemory is taken in KiB; a 256 MiB heap gives 262144, so cacheSize is 32768.
     */
    public ImageCache() {
        // Get the Max available memory
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        // Use 1/8th of the available memory for this memory cache.
        final int cacheSize = maxMemory / 8;
        this.lruCache = new e_2<>(cacheSize);
    }

    public void clearCache() {
        lruCache.c();
        disposables.e();
    }

    public Bitmap loadBitmap(String imageKey) {
        Bitmap image = lruCache.d(imageKey);
        if (image == null) {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            // Decoding at half size and then scaling by 2/3 leaves a third of each side: a
            // 3000x2000 file becomes 1500x1000, then 1000x666 with integer division.
            options.inSampleSize = 2;
            Bitmap decodedImage = BitmapFactory.decodeFile(imageKey, options);
            int width = decodedImage.getWidth() * 2 / 3, height = decodedImage.getHeight() * 2 / 3;
            image = Bitmap.createScaledBitmap(decodedImage, width, height, false);
            // Only the first loaded image sets the size later used for the error placeholder.
            if (!hasDimensions()) {
                viewWidth = image.getWidth();
                viewHeight = image.getHeight();
            }
            synchronized (lruCache) {
                lruCache.e(imageKey, image);
            }
        }
        return image;
    }

    public void displayImage(final String imageKey, final ImageView imageView, b_2<?> lifecycleOwner) {

        synchronized (lruCache) {
            Bitmap image = lruCache.d(imageKey);
            // A cache hit is shown at once and no load is started.
            if (image != null) {
                imageView.setImageBitmap(image);
                return;
            }
        }

        // A weak reference keeps the pending load from holding the view; a collected view is
        // skipped on completion.
        final WeakReference<ImageView> viewRef = new WeakReference<>(imageView);

        // Load the image and update the view
        disposables.c(
                c_2.r(imageKey)
                        .s(new k7.e_2<String, Bitmap>() {
                            @Override
                            public Bitmap a(String imageKey) {
                                return loadBitmap(imageKey);
                            }
                        })
                        .D(w7.a_2.a())
                        .t(h7.a_2.a())
                        .k(lifecycleOwner.j())
                        .A(new d_2<Bitmap>() {
                                @Override
                                public void a(Bitmap image) {
                                    final ImageView imageView = viewRef.get();

                                    if (imageView != null) {
                                        imageView.setImageBitmap(image);
                                    }
                                }
                            }, new d_2<Throwable>() {
                                @Override
                                public void a(Throwable throwable) {
                                    final ImageView imageView = viewRef.get();

                                    // The placeholder is applied only once some image has recorded
                                    // viewWidth and viewHeight; the error is reported either way.
                                    if (imageView != null && hasDimensions()) {
                                        imageView.setBackgroundColor(Color.WHITE);
                                        imageView.setImageResource(ShapePaths.ic_not_supported);
                                        ViewGroup.LayoutParams params = imageView.getLayoutParams();
                                        params.width = viewWidth;
                                        params.height = viewHeight;
                                        imageView.setLayoutParams(params);
                                    }

                                    CrashReporter.recordException(throwable);
                                }
                            }
                        )
        );
    }

    /**
     * -1 marks the size as not yet recorded.
     */
    private boolean hasDimensions() {
        return viewWidth != -1 && viewHeight != -1;
    }
}
