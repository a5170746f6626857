/*
 * Runs the app's one-time startup through a single shared instance. init runs its setup steps in a
 * fixed order on the calling thread. It then gives local photo loading and template loading to a
 * ParallelTaskRunner, whose finish action, InitDownTask, broadcasts COLLAGE_INIT_DOWN. The
 * initialized flag makes later calls skip the sequence.
 */
package com.evlalor.camera.selfiecamera.sweet.snap;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.evlalor.camera.selfiecamera.sweet.snap.DynamicSticker.DynamicStickerModel;
import com.evlalor.camera.selfiecamera.sweet.snap.PhotoGridPage.FileUtil;
import com.evlalor.camera.selfiecamera.sweet.snap.bean.FilterManager;
import com.evlalor.camera.selfiecamera.sweet.snap.bean.PromotionManager;
import com.evlalor.camera.selfiecamera.sweet.snap.download.DownloadManager;
import com.evlalor.camera.selfiecamera.sweet.snap.push.PushNotificationProvider;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.FileUtils;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.FileUtils2;
import com.evlalor.camera.selfiecamera.sweet.snap.utils.ParallelTaskRunner;

/**
 * Process-wide singleton; init does its work once per process.
 */
public class AppInitializer {

    private static AppInitializer instance = new AppInitializer();

    public static AppInitializer getInstance() {
        return instance;
    }

    private boolean initialized = false;

    private AppInitializer() {
    }

    public void init(Context context) {
        //volley日志开关
        com.android.volley.VolleyLog.DEBUG = true;

        if (!initialized) {
            // A failure in push setup is printed and swallowed, so the remaining steps still run.
            try {
                //fcm接入
                com.nordetix.rcfcmlibrary.data.FcmDataManager.init(context, new PushNotificationProvider());
            } catch (Exception e) {
                e.printStackTrace();
            }
            FileUtils2.setAppContext(context);
            // Bought filters and their price tiers, as saved on earlier runs.
            UnlockedFilterStore.loadUnlockedFilters();
            FilterPriceCache.loadFilterPrices();
            PromotionManager.getInstance().init(context);

            // AppConfig.init returns before its background loads finish, so the steps below cannot
            // count on pane presets or the share image being ready.
            AppConfig.init(context);
            FilterManager.getInstance().init(context);
            initImageLoader(context);
            FileUtil.init(context);
            com.faceunity.a.a().a(context);
            DownloadManager.getInstance().init(context);
            DynamicStickerModel.getInstance().init();

            ParallelTaskRunner runner = new ParallelTaskRunner();
            runner.addTask(new LocalPhotoInitTask(this, context))
                    .addTask(new TemplateInitTask(this, context))
                    .setOnFinished(new InitDownTask(this))
                    .start();
            // Set right after start, so the two tasks may still be running when init returns.
            initialized = true;
        }
    }

    /**
     * Saves only the unlocked-filter list; prices are written separately by
     * FilterPriceCache.saveFilterPrices.
     */
    public void persistUnlockedFilters() {
        UnlockedFilterStore.saveUnlockedFilters();
    }

    /**
     * 初始化通用图片工具
     */
    public static void initImageLoader(Context context) {
        // Guarded by isInited, so only the first configuration takes effect.
        if (!ImageLoader.getInstance().isInited()) {
            // The disk cache is capped at 200 * 1024 * 1024 = 209,715,200 bytes and 3000 files;
            // three threads run at NORM_PRIORITY - 1, which is 4.
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                    .memoryCacheExtraOptions(640, 640)  //只针对内存的缓存所使用
                    .diskCacheFileCount(3000) //缓存的文件数量
                    .diskCacheSize(200 * 1024 * 1024)
                    .diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
                    .threadPoolSize(3)
                    .threadPriority(Thread.NORM_PRIORITY - 1)
                    .defaultDisplayImageOptions(FileUtils.createDisplayImageOptionsBuilder().build())
                    .build();
            ImageLoader.getInstance().init(config);
        }
    }
}
