package org.lanlavia.guess.common;

import android.annotation.SuppressLint;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.StrictMode;

@SuppressLint("NewApi")
@SuppressWarnings("unused")
public class MyApp extends Application {
    
    private static final String TAG = MyApp.class.getSimpleName();
    
    NotificationManager notificationManager; 
    
    @Override
    public void onCreate() {
        
        // StrictMode exists from API 9. The thread policy permits everything, so disk and network
        // calls on the main thread draw no penalty. Both policies are set before super.onCreate.
        if (Build.VERSION.SDK_INT >= 9) {
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll()
                    .build());
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().penaltyDeath().build());
        }
        
        super.onCreate();
        notificationManager = (NotificationManager) 
                getSystemService(Context.NOTIFICATION_SERVICE);
        initImageLoader(getApplicationContext());
    }
    
    /**
     * Must run before any screen uses the shared image loader instance. onCreate calls it once per
     * process.
     */
    public static void initImageLoader(Context context) {
        // memory cache sized at an eighth of the maximum heap
        int memoryCacheSize = (int)(Runtime.getRuntime().maxMemory()/8);
        com.c.a.a.b.a.b memoryCache = new com.c.a.a.b.a.b(memoryCacheSize);
        
        com.c.a.b.h configuration = new com.c.a.b.i(context)
            .a(Thread.NORM_PRIORITY - 2)
            .a(memoryCache)
            .a()
            .a(new com.c.a.a.a.b.c())
            .a(com.c.a.b.a.j.LIFO)
            .b();

        // Initialize ImageLoader with configuration.
        com.c.a.b.g.a().a(configuration);
    }
}
