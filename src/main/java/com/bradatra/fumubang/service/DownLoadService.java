/*
 * Downloads the update package in a started service, on a worker thread, to the app cache as
 * fmb_update.apk, and checks it through PackageInfoUtil against the given md5. The worker reports
 * back through handler on the main thread. On success the notification is removed, the UpdateInfo
 * is posted on EventBus inside a DownLoadApkInfo, and the service stops. On failure a tap-to-retry
 * notification is shown and the service stops. The static start and stop helpers both go through
 * startService. A stop intent sets isCancel, which the download loop checks before writing each
 * chunk. Notification id 0 is shared by the start, progress, cancel and failure notifications.
 */
package com.bradatra.fumubang.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.IndexActivity;
import com.bradatra.fumubang.activity.eventbus_domain.DownLoadApkInfo;
import com.bradatra.fumubang.domain.UpdateInfo;
import com.bradatra.fumubang.util.PackageInfoUtil;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.greenrobot.eventbus.EventBus;

public class DownLoadService extends Service {

    /**
     * Filled from the start intent together with md5, isQuiet and update_info; the worker thread
     * reads these fields directly.
     */
    String downloadUrl;
    /**
     * md5校验
     */
    String md5;
    /**
     * 不显示通知
     */
    boolean isQuiet;
    /**
     * 更新信息
     */
    UpdateInfo update_info;
    /**
     * 当前是否正在下载
     */
    boolean isDownloading;
    /**
     * 通知栏管理器
     */
    NotificationManager notificationManager;
    /**
     * 通知
     */
    Notification notification;
    /**
     * 通知builder
     */
    NotificationCompat.Builder builder;

    /**
     * handler 成功
     */
    private final int DOWNLOAD_SUCCESS = 1;
    /**
     * handler 失败
     */
    private final int DOWNLOAD_FAIL = 2;
    /**
     * 是否取消
     */
    boolean isCancel = false;

    /**
     * 消息处理器
     */
    Handler handler = new Handler() {
        // The Handler is built with no looper argument during field setup, which runs on the main
        // thread, so these cases run there and can touch the notification and EventBus.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWNLOAD_SUCCESS:
                    // Removing the progress notification first means nothing is left showing once
                    // the service stops after the event is posted.
                    notificationManager.cancel(0);
                    DownLoadApkInfo downLoadApkInfo = new DownLoadApkInfo();
                    downLoadApkInfo.setUpdate_info(update_info);
                    EventBus.getDefault().post(downLoadApkInfo);
                    stop();
                    break;
                case DOWNLOAD_FAIL:
                    Intent intent1 = new Intent(DownLoadService.this, IndexActivity.class);
                    // IndexActivity receives retry_update=true when this notification is tapped.
                    // FLAG_UPDATE_CURRENT makes that extra replace any from an earlier pending
                    // intent, and FLAG_AUTO_CANCEL dismisses the notification on tap. This branch
                    // does not check isQuiet, so failures are shown even for quiet downloads.
                    intent1.putExtra("retry_update", true);
                    PendingIntent pIntent1 = PendingIntent.getActivity(DownLoadService.this,0,intent1,PendingIntent.FLAG_UPDATE_CURRENT);
                    builder.setContentTitle(getString(R.string.txt1519));
                    builder.setContentText("下载失败,点击重试");
                    builder.setSmallIcon(R.drawable.ic_launcher);
                    builder.setContentIntent(pIntent1);
                    notification = builder.build();
                    notification.flags|=Notification.FLAG_AUTO_CANCEL;
                    notificationManager.notify(0, notification);
                    stop();
                    break;

            }


        }
    };


    public DownLoadService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A stop request cancels the notification and sets isCancel so the worker breaks out at
        // its next chunk, skipping the md5 check and any handler message. The service is stopped
        // at once, without waiting for the thread.
        if (intent != null && intent.getExtras() != null && intent.getExtras().containsKey("stop")) {
            if (notificationManager != null) {
                notificationManager.cancel(0);
            }
            isCancel = true;
            stop();
            return super.onStartCommand(intent, flags, startId);
        }
        // Once a download has started, further start intents on this instance do nothing apart
        // from the stop case above.
        if (!isDownloading) {
            // A null intent carries no URL, so the service stops instead of downloading.
            if (intent == null) {
                stop();
                return super.onStartCommand(intent, flags, startId);
            }
            downloadUrl = intent.getStringExtra("download_url");
            md5 = intent.getStringExtra("md5");
            isQuiet = intent.getBooleanExtra("isQuiet", false);
            update_info = (UpdateInfo) intent.getSerializableExtra("update_info");
            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // From API 26 a notification must name a channel, so the channel is created and the
            // builder is tied to its id; older versions use the plain builder.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel("fumubang_channel", "推送消息", NotificationManager.IMPORTANCE_HIGH);
                if (notificationManager != null) {
                    notificationManager.createNotificationChannel(notificationChannel);
                }
                builder = new NotificationCompat.Builder(getApplicationContext(), "fumubang_channel");
            } else {
                builder = new NotificationCompat.Builder(this);
            }
            // In quiet mode notification stays null. Progress updates are guarded by the same
            // flag, so they never touch it.
            if (!isQuiet) {
                Intent intent1 = new Intent(this, IndexActivity.class);
                PendingIntent pIntent1 = PendingIntent.getActivity(this,0,intent1,0);
                builder.setContentTitle(getString(R.string.txt1519));
                builder.setContentText(getString(R.string.txt92));
                builder.setSmallIcon(R.drawable.ic_launcher);
                builder.setContentIntent(pIntent1);
                notification = builder.build();
                notificationManager.notify(0, notification);
            }
            downLoad();
        }
        return super.onStartCommand(intent, flags, startId);
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    /**
     * 停止服务
     */
    private void stop() {
        // Stopping by an intent for this same class ends the running instance, just as stopSelf
        // would.
        stopService(new Intent(this, DownLoadService.class));
    }


    /**
     * 开始下载
     */
    private void downLoad() {
        // The flag is set before the thread starts, so a second start intent that arrives
        // meanwhile cannot launch another download.
        isDownloading = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File fileDir = StorageUtils.getCacheDirectory(getApplicationContext());
                    File file = new File(fileDir, "fmb_update.apk");
                    // A file left by an earlier run is reused if it passes the md5 check, with no
                    // network access. Otherwise it is deleted and downloaded again; a missing file
                    // goes straight to the download below.
                    if (file.exists()) {
                        //验证md5
                        boolean checkResult = PackageInfoUtil.isDownloadUpdateFile(md5, getApplicationContext());
                        if (checkResult) {
                            handler.sendEmptyMessage(DOWNLOAD_SUCCESS);
                        } else {
                            file.delete();
                            file.createNewFile();
                            URL url = new URL(downloadUrl);
                            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                            conn.setRequestMethod("GET");
                            // The connection has 8 s to open and each read may block for up to 160
                            // s before an exception sends DOWNLOAD_FAIL.
                            conn.setConnectTimeout(8000);
                            conn.setReadTimeout(160000);
                            // This is -1 when the length is unknown; progress then stays negative,
                            // never exceeds lastProgress, and no progress is shown.
                            int contentLength = conn.getContentLength();
                            InputStream is = conn.getInputStream();
                            FileOutputStream fos = new FileOutputStream(file);
                            byte[] buffer = new byte[1024 * 4];
                            int len;
                            int lastProgress = 0;
                            int currentLength = 0;   //已读取的总长度
                            while ((len = is.read(buffer)) != -1) {
                                if (isCancel) {
                                    break;
                                }
                                fos.write(buffer, 0, len);
                                currentLength += len;
                                // Example: with 1,000,000 bytes expected and 250,000 read,
                                // progress is 25. The notification is redrawn only when the whole
                                // percentage rises, so there are at most about 100 redraws.
                                int progress = (int) (100 * ((currentLength) / (double) contentLength));
                                if (progress > lastProgress) {
                                    if (!isQuiet) {
                                        // A fresh RemoteViews is built for each redraw, replacing
                                        // the notification's content with the progress layout.
                                        notification.contentView = new RemoteViews(getPackageName(), R.layout.notification_download);
                                        notification.contentView.setTextViewText(R.id.notificationTitle,getString(R.string.txt2202) + progress + "%");
                                        notification.contentView.setProgressBar(R.id.notificationProgress, 100, progress, false);
                                        notificationManager.notify(0, notification);
                                    }

                                }
                                lastProgress = progress;

                            }
                            fos.flush();
                            if (fos != null) {
                                fos.close();
                            }

                            if (is != null) {
                                is.close();
                            }

                            // After a cancel no message is sent, and the partial file stays on
                            // disk; the next run finds it, fails the md5 check and downloads it
                            // again.
                            if (!isCancel) {
                                if (PackageInfoUtil.isDownloadUpdateFile(md5, getApplicationContext())) {
                                    handler.sendEmptyMessage(DOWNLOAD_SUCCESS);
                                } else {
                                    // A file that fails the check is deleted so the next attempt
                                    // starts from an empty file.
                                    file.delete();
                                    handler.sendEmptyMessage(DOWNLOAD_FAIL);
                                }
                            }
                        }


                    } else {
                        file.createNewFile();
                        URL url = new URL(downloadUrl);
                        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                        conn.setRequestMethod("GET");
                        conn.setConnectTimeout(8000);
                        conn.setReadTimeout(160000);
                        // This branch repeats the download from the re-download path above for the
                        // case where no earlier file exists.
                        int contentLength = conn.getContentLength();
                        InputStream is = conn.getInputStream();
                        FileOutputStream fos = new FileOutputStream(file);
                        byte[] buffer = new byte[1024 * 4];
                        int len;
                        int lastProgress = 0;
                        int currentLength = 0;   //已读取的总长度
                        while ((len = is.read(buffer)) != -1) {
                            if (isCancel) {
                                break;
                            }
                            fos.write(buffer, 0, len);
                            currentLength += len;
                            int progress = (int) (100 * ((currentLength) / (double) contentLength));
                            if (progress > lastProgress) {
                                if (!isQuiet) {
                                    notification.contentView = new RemoteViews(getPackageName(), R.layout.notification_download);
                                    notification.contentView.setTextViewText(R.id.notificationTitle,getString(R.string.txt2202) + progress + "%");
                                    notification.contentView.setProgressBar(R.id.notificationProgress, 100, progress, false);
                                    notificationManager.notify(0, notification);
                                }
                            }
                            lastProgress = progress;
                        }
                        fos.flush();
                        if (fos != null) {
                            fos.close();
                        }

                        if (is != null) {
                            is.close();
                        }
                        // Same outcome rule as the other branch: a cancelled run sends nothing;
                        // otherwise the md5 result decides between success and failure.
                        if (!isCancel) {
                            if (PackageInfoUtil.isDownloadUpdateFile(md5, getApplicationContext())) {
                                handler.sendEmptyMessage(DOWNLOAD_SUCCESS);
                            } else {
                                file.delete();
                                handler.sendEmptyMessage(DOWNLOAD_FAIL);
                            }
                        }

                    }


                } catch (Exception e) {
                    // Any exception ends in the failure notification, including a missing or
                    // malformed URL, a timeout or a write error.
                    handler.sendEmptyMessage(DOWNLOAD_FAIL);
                }
            }
        }).start();

    }


    /**
     * 静态开始service
     *
     * @param context
     */
    public static void start(Context context, String download_url, String md5, int size, boolean isQuiet, UpdateInfo update_info) {
        // The extras are read back in onStartCommand under the same keys, so the keys must stay in
        // step on both sides.
        Intent intent = new Intent(context, DownLoadService.class);
        intent.putExtra("download_url", download_url);
        intent.putExtra("md5", md5);
        intent.putExtra("size", size);
        intent.putExtra("isQuiet", isQuiet);
        intent.putExtra("update_info", update_info);
        context.startService(intent);
    }


    /**
     * 静态停止service
     *
     * @param context
     */
    public static void stop(Context context) {
        // Stopping goes through startService with a "stop" extra instead of stopService, so
        // onStartCommand can set isCancel for the running worker before the service ends.
        Intent intent = new Intent(context, DownLoadService.class);
        intent.putExtra("stop", true);
        context.startService(intent);
    }


    @Override
    public void onDestroy() {
        // Nothing is released here; the worker thread ends only when its loop finishes or sees
        // isCancel.
        super.onDestroy();
    }
}
