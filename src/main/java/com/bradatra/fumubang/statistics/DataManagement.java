/*
 * Queues analytics events in a local SQLite table and posts them in batches to the log endpoint.
 * init keeps the context weakly, gets the shared database helper and starts one upload. upload
 * reads every queued row, attaches app, device and network headers, and posts the JSON with this
 * class's handler and what code 1. The isUpload flag lets one batch be in flight at a time. sentId
 * records that batch's highest row id, so an ok reply deletes only rows already sent. uploadEvent
 * posts a single event at once with what code 2 and leaves the queue as it is.
 */
package com.bradatra.fumubang.statistics;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bradatra.fumubang.FMBConstant;
import com.bradatra.fumubang.util.FMbClient;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

public class DataManagement {

    /**
     * Created eagerly, so every caller shares one helper, one isUpload flag and one sentId.
     */
    private static DataManagement dataManagement = new DataManagement();

    private DataManagement() {
    }

    public static DataManagement getInstance() {
        return dataManagement;
    }

    private DatabaseHelper databaseHelper;

    private WeakReference<Context> context;

    public MyHandler handler = new MyHandler();

    /**
     * Must run before addEvent or upload. Until then databaseHelper and context are null, and
     * upload falls into its catch, which resets the flag.
     */
    public void init(Context context) {
        try {
            this.context = new WeakReference<Context>(context);
            databaseHelper = DatabaseHelper.getInstance(context);
            upload();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addEvent(Event event) {
        // Events passed in before init are dropped, not queued.
        if (null == databaseHelper) {
            return;
        }
        databaseHelper.addEvent(event);
    }

    /**
     * Set by upload before a post. It is cleared when the reply is handled, when there is nothing
     * to send, or on any exception. While it is true, further upload calls return at once.
     */
    public boolean isUpload = false;

    /** The last row id of the batch in flight. */
    private long sentId;

    public class MyHandler extends Handler {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    try {
                        // msg.obj is read as the response text. If it is null or fails to parse,
                        // control goes to the catch, which still clears the flag.
                        JSONObject jsonObject = JSON.parseObject(msg.obj.toString());
                        if(jsonObject!=null&&jsonObject.containsKey("status")) {
                            if("ok".equals(jsonObject.getString("status"))) {
                                // Deletes the rows sent in this batch once the server answers ok;
                                // rows added since stay. On any other status the rows stay for the
                                // next upload.
                                databaseHelper.delete(sentId);
                            }
                        }
                        isUpload=false;
                    }catch (Exception ex){
                        isUpload=false;
                    }
                    break;
            }
        }
    }

    public void upload() {
        if (isUpload) {
            return;
        }
         isUpload=true;
        try {
            // Example: rows with ids 3, 4 and 7 give three events and lastId 7. A later ok reply
            // then deletes ids up to 7.
            DataBlock dataBlock = databaseHelper.getDataBlock();
            // The context is held weakly. If it has been collected, the headers stay null and the
            // block is still sent.
            if (context.get() != null) {
                dataBlock.setAppinfo(HeadInfo.getAppInfo(context.get()));
                dataBlock.setDeviceinfo(HeadInfo.getDeviceInfo(context.get()));
                dataBlock.setNetworkinfo(HeadInfo.getNetworkInfo(context.get()));
            }
            // With nothing queued the flag is cleared here, so the next call can try again.
            if (dataBlock.getEvent().isEmpty()) {
                isUpload=false;
                return;
            }
            HashMap<String, String> par = new HashMap<String, String>();
            par.put("data", JSON.toJSONString(dataBlock));
            // Recorded before the post so the reply handler knows which rows this batch covers.
            sentId = dataBlock.lastId;
            FMbClient.getIns().apiPost(FMBConstant.API_OTHER_WRITE_TO_LOG, par, handler, 1, null);
        } catch (Exception ex) {
            ex.printStackTrace();
            isUpload=false;
        }
    }

    public void uploadEvent(Event event) {
        try {
            DataBlock dataBlock = databaseHelper.getDataBlock();
            if (context.get() != null) {
                dataBlock.setAppinfo(HeadInfo.getAppInfo(context.get()));
                dataBlock.setDeviceinfo(HeadInfo.getDeviceInfo(context.get()));
                dataBlock.setNetworkinfo(HeadInfo.getNetworkInfo(context.get()));
            }
            ArrayList<Event> events = new ArrayList<Event>();
            events.add(event);
            // Replaces the queued events read above with just this event. The stored rows are
            // neither sent nor deleted by this path.
            dataBlock.setEvent(events);
            if (dataBlock.getEvent().isEmpty()) {
                return;
            }
            HashMap<String, String> par = new HashMap<String, String>();
            par.put("data", JSON.toJSONString(dataBlock));
            FMbClient.getIns().apiPost(FMBConstant.API_OTHER_WRITE_TO_LOG, par, handler, 2, null);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
