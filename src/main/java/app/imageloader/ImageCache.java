/*
 * Memory cache of decoded bitmaps keyed by file path, with asynchronous display into ImageViews.
 * loadBitmap decodes a missing file at half resolution, scales that to two thirds, caches it and
 * records the first size it produced. displayImage shows a cached bitmap at once, or runs
 * loadBitmap on the computation scheduler and sets the result on the main thread. That recorded
 * size is used to size the placeholder when a load fails. clearCache evicts every bitmap and
 * disposes pending loads.
 */
package app.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galnorio.paint.core.CrashReporter;
import com.galnorio.paint.R;

import io.reactivex.Observable;

import io.reactivex.disposables.CompositeDisposable;

import java.lang.ref.WeakReference;

import io.reactivex.functions.Consumer;

import androidx.collection.LruCache;

import com.trello.rxlifecycle2.LifecycleProvider;

public class ImageCache {

    /**
     * Keyed by the path passed to loadBitmap and sized in KiB, as set up in the constructor.
     */
    private final LruCache<String, Bitmap> lruCache;

    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * -1 means no bitmap has been decoded yet. The value is set from the first bitmap loadBitmap
     * creates and never changed after that; displayImage uses it to size the error placeholder.
     */
    private int viewWidth = -1;
    private int viewHeight = -1;

    public ImageCache() {
        // Get the Max available memory
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        // Use 1/8th of the available memory for this memory cache.
        final int cacheSize = maxMemory / 8;
        // Example: with a 256 MiB heap limit, maxMemory is 262144 KiB and the cache holds up to
        // 32768 KiB of bitmaps.
        this.lruCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // Sized in KiB, the unit of cacheSize.
                return bitmap.getByteCount() / 1024;
            }
        };
    }

    public void clearCache() {
        lruCache.evictAll();
        // clear disposes pending loads but, unlike dispose, leaves the composite usable, so
        // displayImage can still add new ones.
        disposables.clear();
    }

    /**
     * Returns the cached bitmap for this path, or decodes it on the calling thread; displayImage
     * calls it on the computation scheduler.
     */
    public Bitmap loadBitmap(String imageKey) {
        Bitmap image = lruCache.get(imageKey);
        if (image == null) {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            // inSampleSize 2 halves width and height. A 4000x3000 file decodes as 2000x1500, and
            // the two-thirds scaling below gives 1333x1000.
            options.inSampleSize = 2;
            // decodeFile returns null for a missing or undecodable file. The width read then
            // throws, and in displayImage that error reaches the failure consumer.
            Bitmap decodedImage = BitmapFactory.decodeFile(imageKey, options);
            int width = decodedImage.getWidth() * 2 / 3, height = decodedImage.getHeight() * 2 / 3;
            image = Bitmap.createScaledBitmap(decodedImage, width, height, false);
            if (!hasDimensions()) {
                viewWidth = image.getWidth();
                viewHeight = image.getHeight();
            }
            // Synchronized on lruCache, the same lock as the lookup in displayImage.
            synchronized (lruCache) {
                lruCache.put(imageKey, image);
            }
        }
        return image;
    }

    public void displayImage(final String imageKey, final ImageView imageView, LifecycleProvider<?> lifecycleProvider) {

        // A hit is shown at once on the caller's thread, with no Rx work.
        synchronized (lruCache) {
            Bitmap image = lruCache.get(imageKey);
            if (image != null) {
                imageView.setImageBitmap(image);
                return;
            }
        }

        // Weak, so the pending load does not hold the ImageView strongly; if the view is gone when
        // the result arrives, nothing is set.
        final WeakReference<ImageView> viewRef = new WeakReference<>(imageView);

        // Load the image and update the view
        disposables.add(
                Observable.just(imageKey)
                        .map(new io.reactivex.functions.Function<String, Bitmap>() {
                            @Override
                            public Bitmap apply(String imageKey) {
                                return loadBitmap(imageKey);
                            }
                        })
                        .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .compose(lifecycleProvider.<Bitmap>bindToLifecycle())
                        .subscribe(new Consumer<Bitmap>() {
                                @Override
                                public void accept(Bitmap image) {
                                    final ImageView imageView = viewRef.get();

                                    if (imageView != null) {
                                        imageView.setImageBitmap(image);
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) {
                                    final ImageView imageView = viewRef.get();

                                    // The placeholder needs a size from an earlier successful
                                    // decode; before any, a failure only records the exception.
                                    if (imageView != null && hasDimensions()) {
                                        imageView.setBackgroundColor(Color.WHITE);
                                        imageView.setImageResource(R.drawable.ic_not_supported);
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

    private boolean hasDimensions() {
        return viewWidth != -1 && viewHeight != -1;
    }
}
