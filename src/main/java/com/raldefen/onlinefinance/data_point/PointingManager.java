/*
 * Records user-behaviour points through one shared instance: page entries and exits kept in
 * pageStack, events from sayEvent, and an app-start record whenever a new session begins. Every
 * record goes through addPointing, which queues it in pendingPointings (up to 200). Once five are
 * waiting and the batch is empty, addPointing moves the first five into batch and asks
 * flushIfNeeded to hand them to PointingSender. Session ids come from getSessionId, which may
 * itself queue a start record ahead of the caller's record. The last reported location is kept in
 * memory and mirrored to PointingPreferences.
 */
package com.raldefen.onlinefinance.data_point;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.constant.ServerConfig;
import com.raldefen.onlinefinance.data_point.bean.AbstractPointing;
import com.raldefen.onlinefinance.data_point.bean.AppAccessPointing;
import com.raldefen.onlinefinance.data_point.bean.AppEventPointing;
import com.raldefen.onlinefinance.data_point.bean.AppStartPointing;
import com.raldefen.onlinefinance.data_point.bean.LocationInfo2;
import com.raldefen.onlinefinance.data_point.bean.PageInfo2;
import com.raldefen.onlinefinance.data_point.bean.PointingBatch;
import com.raldefen.onlinefinance.data_point.bean.Session;
import com.raldefen.onlinefinance.data_point.util.CommonUtils;
import com.raldefen.onlinefinance.data_point.util.DateFormatter;
import com.raldefen.onlinefinance.data_point.util.DeviceInfo2;
import com.raldefen.onlinefinance.data_point.util.PointingLogger;
import com.belvoria.util.log.Logs;

import java.util.ArrayList;
import java.util.List;

/**
 * 埋点管理类
 * PointingManager
 */
public class PointingManager {
    private static final String TAG = PointingManager.class.getSimpleName();
    
    private Application application;
    
    /**
     * Pages entered but not yet exited, in entry order; enterPage appends, exitPage removes, and
     * findPage searches it by id.
     */
    private List<PageInfo2> pageStack = new ArrayList<PageInfo2>();
    
    /** 是否为生产环境，非生产环境下输出埋点使用错误 */
    public static boolean isRelease = true;
    
    /** 每批发送的用户行为记录条数 */
    private static final int MAX_SAVE_LENGTH = 5;
    
    /**
     * 单例
     */
    private static PointingManager instance;
    
    /**
     * 会话实例
     */
    private Session session;
    
    private final String deviceId;
    
    private LocationInfo2 location;
    
    /**
     * Read once in the constructor from the application's user info and not reassigned in this
     * class, so every record created later carries that value.
     */
    private String userId;
    
    /**
     * 当前页面
     */
    private PageInfo2 currentPage = null;
    
    /**
     * 埋点发送器
     */
    private PointingSender sender;
    
    /**
     * 待发送的埋点批次
     */
    private PointingBatch batch;
    
    /**
     * 埋点信息存储
     */
    private PointingPreferences preferences;
    
    /**
     * 待处理的埋点信息
     */
    private ArrayList<AbstractPointing> pendingPointings;
    
    private PointingManager(String odsServer, String deviceId, String environment, String promotionSource, Context context) {
        PointingLogger.info(TAG, "初始化Saying数据");
        this.application = (Application) context.getApplicationContext();
        this.preferences = new PointingPreferences(this.application);
        this.sender = new PointingSender(this.application, odsServer);
        this.batch = new PointingBatch();
        
        // changeLocation compares new coordinates against this restored value before saving again.
        this.location = this.preferences.getLocation();
        this.userId = OnLineApplication.getContext().getUserBasicInfo().getUserId();
        this.deviceId = deviceId;
        this.pendingPointings = new ArrayList<AbstractPointing>();
    }
    
    /**
     * 获取埋点管理实例
     * 
     * @param context the context
     * @return the instance of PointingManager
     */
    public static PointingManager getInstance(Context context) {
        // Creates the single instance on the first call; later calls return it as is, and the
        // context passed to them is not used.
        if (PointingManager.instance == null) {
            boolean release = true;
            String deviceId = DeviceInfo2.getDeviceId();
            String environment = "NW_APP_Test";
            String promotionSource = "unkown";
            try {
                // 获取友盟渠道号
                ApplicationInfo appInfo = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                // Any exception while reading the manifest meta-data is caught, leaving
                // promotionSource at its default value.
                promotionSource = appInfo.metaData.getString("UMENG_CHANNEL");
            } catch (Exception e) {
                PointingLogger.v(TAG, "获取友盟渠道号失败");
            }
            
            try {
                ApplicationInfo appInfo = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                // Example: manifest meta-data LogAble=true makes release false, so isRelease
                // becomes false and the checks in enterPage, exitPage and sayEvent report misuse;
                // if the key is absent or reading fails, release stays true and environment takes
                // the production value.
                if (appInfo.metaData.getBoolean("LogAble")) {
                    release = false;
                }
            } catch (Exception e) {
                PointingLogger.v(TAG, "获取生产环境标识失败");
            }
            if (release) {
                environment = "NW_APP";
            }
            // isRelease is static and set only when the instance is first created, so it reflects
            // the manifest read at that time.
            isRelease = release;
            
            String odsServer = ServerConfig.getCollectUrl()+ context.getString(R.string.url_pointing_data);
            
            PointingManager.instance = new PointingManager(odsServer, deviceId, environment, promotionSource, context);
            return PointingManager.instance;
        } else {
            return PointingManager.instance;
        }
        
    }
    
    public String getDeviceId() {
        return deviceId;
    }
    
    /**
     * 改变用户位置信息
     * 
     * @param longitude 经度
     * @param latitude 纬度
     */
    public void changeLocation(String longitude, String latitude) {
        // Both coordinates must be non-empty; a partial update is ignored rather than stored.
        if (CommonUtils.isEmpty(longitude) || CommonUtils.isEmpty(latitude)) {
            return;
        }
        // Unchanged coordinates return early, so preferences are rewritten only when the location
        // really differs.
        if (this.location != null
                && (longitude.equals(this.location.getLongitude()) && latitude.equals(this.location.getLatitude()))) {
            PointingLogger.v(TAG, "changeLocation  地理位置相同无需改变");
            return;

        }
        this.location = new LocationInfo2(longitude, latitude);
        this.preferences.saveLocation(this.location);
    }
    
    /**
     * 进入页面
     *
     * @param pageId
     * @param pageClass
     */
    public void enterPage(String pageId, Class pageClass) {
        // pageClass must be non-null when a new entry is created and when the non-release
        // diagnostic runs, since getSimpleName is called on it.
        if (CommonUtils.isEmpty(pageId)) {
            return;
        }
        // A page still on the stack means the previous page was not exited before this entry; only
        // non-release builds report it.
        if (!isRelease && pageStack.size() > 0) {
            Logs.logError("pointData ", "页面必须遵循进出进出的原则  进入页面ID：" + pageId+"   进入页面Class:"+pageClass.getSimpleName()+" "+describePages() );
        }
        PageInfo2 pageInfo = this.findPage(pageId);
        // Re-entering a page still on the stack only refreshes its enter time and keeps its
        // original previous-page link; a new page records the current page as its previous page.
        if (pageInfo != null) {
            pageInfo.setEnterTime(System.currentTimeMillis());
        } else {
            pageInfo = new PageInfo2(pageId, pageClass.getSimpleName(), this.currentPage);
            this.pageStack.add(pageInfo);
        }
        // currentPage is also what sayEvent reads to find the previous-page id.
        this.currentPage = pageInfo;
        
        this.recordPageEvent(currentPage);
    }
    
    /**
     * 退出页面
     * 
     * @param pageId
     */
    public void exitPage(String pageId, Class pageClass) {
        if (CommonUtils.isEmpty(pageId)) {
            return;
        }
        PageInfo2 pageInfo = this.findPage(pageId);
        // An unknown id or a page already marked as left is ignored; non-release builds log which
        // of the two cases occurred before returning.
        if (pageInfo == null|| pageInfo.hasLeft()) {
            if (isRelease) {
                return;
            }
            if (pageInfo == null) {
                Logs.logError("pointData ", "怎么页面进都没进，就调用出？  退出页面ID："+pageId+"   退出页面Class:"+pageClass.getSimpleName()+"   "+describePages());
            } else {
                Logs.logError("pointData ", "已经退出的页面，怎么还退出一次？  退出页面ID："+pageId+"   退出页面Class:"+pageClass.getSimpleName()+"   "+describePages());
            }

            return;
        }
        // Removing the page lets the next enterPage see an empty stack; currentPage still points
        // at the exited page.
        pageInfo.setLeaveTime(System.currentTimeMillis());
        this.pageStack.remove(pageInfo);
    }
    
    /**
     * Builds a newline-separated dump of the stack, used only in the diagnostic logs.
     */
    private String describePages() {
        String pages="";
        for (int i = 0; i < pageStack.size(); i++) {
            pages = pages + "\n" + pageStack.get(i).toString();
        }
        return pages;
    }
    
    /**
     * Linear search returning the first entry with an equal id, or null; each stored page id must
     * be non-null because equals is called on it.
     */
    private PageInfo2 findPage(String pageId) {
        for (int i = 0; i < pageStack.size(); i++) {
            PageInfo2 pageInfo = pageStack.get(i);
            if (pageInfo.getPageId().equals(pageId)) {
                return pageInfo;
            }
        }
        return null;
    }
    
    /**
     * 记录用户事件行为
     * 
     * @param eventType
     * @param eventKey
     * @param eventLabel
     */
    public void sayEvent(String eventType, String eventKey, String eventLabel, String currentPageId, int status) {
        // Events without a page id are dropped silently.
        if(TextUtils.isEmpty(currentPageId)){
            return;
        }
        // Example: status 2 is dropped in release builds but throws RuntimeException in
        // non-release builds.
        if (status != 1 && status != 0) {// status  状态 值状态。取值范围：1成功，0失败
            if (isRelease) {
                return;
            }
            throw new RuntimeException("sayEvent失败，status  状态 必须是成功或失败中的一个");
        }

        // The previous-page id comes from currentPage, not from currentPageId, and is empty when
        // there is no current or previous page; getSessionId runs while the arguments are
        // evaluated, so a new session's start record is queued before this event.
        AppEventPointing pointing = AppEventPointing.create(eventType, eventKey, eventLabel,
                DateFormatter.format2(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"), currentPageId,
                currentPage!=null && currentPage.getPreviousPage()!=null && !TextUtils.isEmpty(currentPage.getPreviousPage().getPageId())?currentPage.getPreviousPage().getPageId():"", // 传上一个页面
                this.getSessionId(), // session Id
                this.userId, // 用户的id
                this.application);
        this.addPointing(pointing);
    }
    
    /**
     * Starts a new session, with its ApplicationStart record, when none exists or the current one
     * is no longer active; otherwise touch refreshes the existing session.
     */
    public void ensureSession() {
        if (this.session == null || !this.session.isActive()) {
            this.session = Session.create();
            this.addPointing(AppStartPointing.create("ApplicationStart",
                    DateFormatter.format2(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"), "ApplicationStart", "",
                    this.session.getSessionId(), this.userId, this.application));
        } else {
            this.session.touch();
        }
    }
    
    /**
     * Ensures a session first, so a call can add a record to the queue.
     */
    public String getSessionId() {
        this.ensureSession();
        return this.session.getSessionId();
    }
    
    /**
     * Builds a page-access record stamped with the page's enter time; backPageId stays empty when
     * the page was entered with no current page.
     */
    private void recordPageEvent(PageInfo2 page) {
        if (page == null) {
            return;
        }
        String pageId = page.getPageId();
        String backPageId = "";
        if (page.getPageId() != null && page.getPreviousPage() != null) {
            backPageId = page.getPreviousPage().getPageId();
        }
        AppAccessPointing pointing = AppAccessPointing.create(pageId,
                DateFormatter.format2(page.getEnterTime(), "yyyy-MM-dd HH:mm:ss"), pageId, backPageId,
                this.getSessionId(), this.userId, this.application);
        this.addPointing(pointing);
    }
    
    private void addPointing(AbstractPointing aPointing) {
        if (aPointing == null) {
            return;
        }
        PointingLogger.v(TAG, "添加一条用户行为记录：");
        
        // Once 200 records are pending, further records are discarded here.
        if (this.pendingPointings != null && this.pendingPointings.size() < 200) {
            this.pendingPointings.add(aPointing);
        }
        // Example: with four pending and an empty batch, the fifth record moves entries 0 to 4
        // into batch and removes them from pending; if batch still holds records, nothing moves
        // and the new record waits in pending.
        if (this.batch!=null && this.pendingPointings!=null && this.pendingPointings.size() >= MAX_SAVE_LENGTH && this.batch.size() == 0) {
            for(int i=0; i<MAX_SAVE_LENGTH; i++){
                this.batch.add(this.pendingPointings.get(i));
            }
            this.pendingPointings.removeAll(this.batch.getPointings());
        } else {
            return;
        }
        // Called with force false, so a send happens only when batch holds at least
        // MAX_SAVE_LENGTH records.
        this.flushIfNeeded(false);
    }
    
    /**
     * Sends when batch holds at least MAX_SAVE_LENGTH records, or any records when force is true;
     * returns whether send was called.
     */
    private boolean flushIfNeeded(boolean force) {
        PointingLogger.info(TAG, "检查是否需要发送用户行为记录");
        // 满MAX_SAVE_LENGTH条，或强制发送且有数据时发送
        if (this.batch != null && (this.batch.size() >= MAX_SAVE_LENGTH || force && this.batch != null && this.batch.size() > 0)) {
            PointingLogger.info(TAG, "正在尝试发送用户行为记录到服务器  发送条数：" + this.batch.size());
            this.sender.send(this.batch);
            return true;
        } else {
            PointingLogger.info(TAG, "没有满足发送条数  size:"+this.batch.size()+"  MAX_SAVE_LENGTH:"+MAX_SAVE_LENGTH);
            return false;
        }
    }
    
    public LocationInfo2 getLocation() {
        return this.location;
    }
}
