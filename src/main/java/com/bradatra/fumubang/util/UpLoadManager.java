package com.bradatra.fumubang.util;

import android.content.Context;

import com.bradatra.fumubang.FMBConstant;
import com.bradatra.fumubang.RootApp;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Sends the parts of a user share (pictures, title and text, cover, style, video, publish) to the
 * share_choice/add_share_choice endpoint as multipart posts. The "action" field names the step;
 * every reply is a SharedResult JSON text handed to the caller's handler. One instance serves the
 * app until destory() cancels what is running.
 */
public class UpLoadManager {

    public static final String ACTION_UPLOAD_PIC = "upload_pic";
    public static final String ACTION_TITLE_CONTENT = "title_content";
    public static final String ACTION_PUBLISH = "publish";
    public static final String ACTION_STYLE = "style";
    public static final String ACTION_BANNER = "banner";
    public static final String ACTION_CREATE = "create";

    private static UpLoadManager instance;

    private final Context context;
    private final AsyncHttpClient client;

    private UpLoadManager(Context context) {
        this.context = context.getApplicationContext();
        client = new AsyncHttpClient(false, 80, 443);
        client.setTimeout(60000);
    }

    public static synchronized UpLoadManager getInstance(Context context) {
        if (instance == null) {
            instance = new UpLoadManager(context);
        }
        return instance;
    }

    /**
     * Uploads one picture of a share.
     *
     * @param smallPicPath   second picture file (the original or small one), may be blank
     * @param picPath        the picture shown in the share; "file://" paths are accepted
     * @param sort           1-based position in the share
     * @param pid            id the server gave this position before, when it is sent again
     * @param isClear        true for the first picture of a fresh attempt: earlier pictures are
     *                       dropped
     * @param transScaleVal  JSON of the crop offsets and scales, may be blank
     */
    public void uploadPic(String aid, String sid, String seid, String oaid, String content, String uid,
                          String smallPicPath, String picPath, int sort, String day, String pid, boolean isClear,
                          String type, String isNew, String transScaleVal, String filterId, String title,
                          ResponseHandlerInterface handler) {
        RequestParams p = base(ACTION_UPLOAD_PIC, uid);
        put(p, "aid", aid);
        put(p, "sid", sid);
        put(p, "seid", seid);
        put(p, "oaid", oaid);
        put(p, "content", content);
        put(p, "sort", String.valueOf(sort));
        put(p, "day", day);
        put(p, "pid", pid);
        put(p, "is_clear", isClear ? "1" : "0");
        put(p, "type", type);
        put(p, "is_new", isNew);
        put(p, "trans_scale_val", transScaleVal);
        put(p, "filter_id", filterId);
        put(p, "title", title);
        putFile(p, "small_pic", smallPicPath);
        putFile(p, "pic", picPath);
        post(p, handler);
    }

    /**
     * Saves the title and text of a share (a draft until published).
     */
    public void upLoadTitleAndContent(String aid, String sid, String oaid, String uid, String title, String seid,
                                      String content, String banner, String type,
                                      ResponseHandlerInterface handler) {
        RequestParams p = base(ACTION_TITLE_CONTENT, uid);
        put(p, "aid", aid);
        put(p, "sid", sid);
        put(p, "oaid", oaid);
        put(p, "title", title);
        put(p, "seid", seid);
        put(p, "content", content);
        put(p, "banner", banner);
        put(p, "type", type);
        post(p, handler);
    }

    /**
     * Publishes a share, with its final title and text.
     */
    public void publish(String sid, String uid, String title, String seid, String content,
                        ResponseHandlerInterface handler) {
        RequestParams p = base(ACTION_PUBLISH, uid);
        put(p, "sid", sid);
        put(p, "title", title);
        put(p, "seid", seid);
        put(p, "content", content);
        post(p, handler);
    }

    /**
     * Sets the layout style of a share.
     */
    public void upLoadStyle(String sid, String oaid, String uid, String style, ResponseHandlerInterface handler) {
        RequestParams p = base(ACTION_STYLE, uid);
        put(p, "sid", sid);
        put(p, "oaid", oaid);
        put(p, "style", style);
        post(p, handler);
    }

    /**
     * Uploads the cover picture of a share.
     */
    public void upLoadBanner(String sid, String oaid, String uid, String bannerPath, ResponseHandlerInterface handler) {
        RequestParams p = base(ACTION_BANNER, uid);
        put(p, "sid", sid);
        put(p, "oaid", oaid);
        putFile(p, "banner", bannerPath);
        post(p, handler);
    }

    /**
     * Creates a share (or adds to it) with an uploaded video.
     */
    public void createShared(String aid, String type, String title, String style, String sid, String oaid,
                             String uid, String banner, String stid, String cityId, String vid, String seid,
                             String content, ResponseHandlerInterface handler) {
        RequestParams p = base(ACTION_CREATE, uid);
        put(p, "aid", aid);
        put(p, "type", type);
        put(p, "title", title);
        put(p, "style", style);
        put(p, "sid", sid);
        put(p, "oaid", oaid);
        put(p, "banner", banner);
        put(p, "stid", stid);
        put(p, "city_id", cityId);
        put(p, "vid", vid);
        put(p, "seid", seid);
        put(p, "content", content);
        post(p, handler);
    }

    /**
     * Cancels every running upload; the next getInstance starts afresh.
     */
    public void destory() {
        client.cancelAllRequests(true);
        synchronized (UpLoadManager.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }

    private RequestParams base(String action, String uid) {
        RequestParams p = new RequestParams();
        p.put("action", action);
        put(p, "uid", uid);
        p.put("version", RootApp.NOWAPIVERSION);
        p.put("language", RootApp.language);
        p.put("idfa", FMBConstant.getAppUdid());
        return p;
    }

    private static void put(RequestParams p, String key, String value) {
        if (value != null) {
            p.put(key, value);
        }
    }

    private static void putFile(RequestParams p, String key, String path) {
        if (StringUtil.isblank(path)) {
            return;
        }
        if (path.startsWith("file://")) {
            path = path.substring("file://".length());
        }
        File f = new File(path);
        if (!f.isFile()) {
            // A remote address is sent as text: the server already has that picture.
            p.put(key, path);
            return;
        }
        try {
            p.put(key, f, "image/jpeg");
        } catch (FileNotFoundException e) {
            p.put(key, path);
        }
    }

    private void post(RequestParams p, ResponseHandlerInterface handler) {
        client.post(context, FMBConstant.API_SHARE_CHOICE_ADD_SHARE_CHOICE + "?format=json", p, handler);
    }
}
