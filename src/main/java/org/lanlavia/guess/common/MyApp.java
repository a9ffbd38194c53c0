/*
 * Runs once per app process before any activity: it sets the StrictMode policies, gets the
 * notification manager and configures the shared ImageLoader singleton. initImageLoader must run
 * before any screen displays an image; activities only call ImageLoader.getInstance, which this
 * setup has already prepared.
 */
package org.lanlavia.guess.common;

import android.annotation.SuppressLint;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.StrictMode;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

@SuppressLint("NewApi")
@SuppressWarnings("unused")
public class MyApp extends Application {
    
    private static final String TAG = MyApp.class.getSimpleName();
    
    NotificationManager notificationManager; 
    
    @Override
    public void onCreate() {
        
        // StrictMode exists from Gingerbread on. The thread policy allows everything, so disk and
        // network work on the main thread is not reported. The VM policy enables penaltyDeath but
        // no detections, so it never ends the process.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll()
                    .build());
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().penaltyDeath().build());
        }
        
        // The StrictMode policies are set before the Application's own onCreate runs.
        super.onCreate();
        notificationManager = (NotificationManager) 
                getSystemService(Context.NOTIFICATION_SERVICE);
        initImageLoader(getApplicationContext());
    }
    
    public static void initImageLoader(Context context) {
        // memory cache sized at an eighth of the maximum heap
        int memoryCacheSize = (int)(Runtime.getRuntime().maxMemory()/8);
        LruMemoryCache memoryCache = new LruMemoryCache(memoryCacheSize);
        
        // Lower thread priority keeps decoding behind the UI, and only one size of each image is
        // kept in memory. Disk cache files are named by MD5. LIFO order loads the most recently
        // requested images first, which favours cells that have just scrolled into view.
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(context)
            .threadPriority(Thread.NORM_PRIORITY - 2)
            .memoryCache(memoryCache)
            .denyCacheImageMultipleSizesInMemory()
            .diskCacheFileNameGenerator(new Md5FileNameGenerator())
            .tasksProcessingOrder(QueueProcessingType.LIFO)
            .build();

        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(configuration);
    }
}
