/*
 * Models one message: id, title, content, add time as text plus epoch milliseconds, project id and
 * a read flag, along with UI selection state and action buttons. JSON objects become instances
 * through the constructors or through getNotificationList, which shares one date formatter across
 * a whole array. Setting the time text always tries to derive TimeMillis from it with the fixed
 * pattern. Equality compares only NotifyId.
 */
package com.raldefen.onlinefinance.bean;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Notification implements Serializable {
    /**
     * Every time parse in this class uses this pattern; text in another layout fails to parse and
     * leaves TimeMillis unchanged.
     */
    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    public static final int STATUS_UNREAD = 0;
    public static final int STATUS_READ = 1;

    private long NotifyId;
    private String Title;
    private String Content;
    private String Time;
    private long TimeMillis;
    private String ProjectId;
    private int IsRead;

    /**
     * Neither constructor fills the buttons or their raw text; they are set only through the
     * setters.
     */
    private String buttonsString;
    private ArrayList<NotificationButtonBean> buttons;

    /**
     * Selection flag for the UI, kept apart from IsRead and ignored by equals.
     */
    private boolean isChecked;

    public Notification() {

    }

    /**
     * A null object leaves every field at its default, so NotifyId is 0 and IsRead is 0, which
     * reads as unread. A present object that lacks IsRead reads as read, and one that lacks
     * NotifyId gets -1.
     */
    public Notification(JSONObject jsonObject) {
        if (jsonObject != null) {
            SimpleDateFormat sdf = new SimpleDateFormat(TIME_FORMAT,
                    Locale.getDefault());
            setNotifyId(jsonObject.optLong("NotifyId", -1));
            setTitle(jsonObject.optString("Title"));
            setContent(jsonObject.optString("Content"));
            // setTime already parses the text into TimeMillis, so the parse below repeats it. If
            // that parse fails, TimeMillis keeps whatever setTime left, which is 0 if setTime also
            // failed.
            setTime(jsonObject.optString("AddTime"));
            setIsRead(jsonObject.optInt("IsRead", STATUS_READ));
            setProjectId(jsonObject.optString("ProjectId"));
            try {
                setTimeMillis(sdf.parse(getTime()).getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Variant for bulk parsing with a formatter supplied by the caller. A null formatter only
     * skips the second parse, because setTime still derives TimeMillis.
     */
    public Notification(JSONObject jsonObject, SimpleDateFormat simpleDateFormat) {
        if (null != jsonObject) {
            setNotifyId(jsonObject.optLong("NotifyId", -1));
            setTitle(jsonObject.optString("Title"));
            setContent(jsonObject.optString("Content"));
            setTime(jsonObject.optString("AddTime"));
            setIsRead(jsonObject.optInt("IsRead", STATUS_READ));
            setProjectId(jsonObject.optString("ProjectId"));
            if (null != simpleDateFormat) {
                try {
                    setTimeMillis(simpleDateFormat.parse(getTime()).getTime());
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Always returns a list, which is empty for a null or empty array. An element that is not an
     * object leaves object null, so a Notification with default fields (NotifyId 0) is still added
     * in that slot.
     */
    public static List<Notification> getNotificationList(JSONArray jsonArray) {
        List<Notification> notificationList = new ArrayList<>();
        Notification notification;

        if (null != jsonArray && jsonArray.length() > 0) {
            SimpleDateFormat sdf = new SimpleDateFormat(TIME_FORMAT,
                    Locale.getDefault());
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = null;
                try {
                    object = jsonArray.getJSONObject(i);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                notification = new Notification(object, sdf);
                notificationList.add(notification);
            }
        }

        return notificationList;
    }

    public String getButtonsString() {
        return buttonsString;
    }

    public void setButtonsString(String buttonsString) {
        this.buttonsString = buttonsString;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getTime() {
        return Time;
    }

    /**
     * Stores the text and then parses it with a new formatter. Unparseable text keeps the previous
     * TimeMillis.
     */
    public void setTime(String time) {
        Time = time;
        SimpleDateFormat sdf = new SimpleDateFormat(TIME_FORMAT, Locale.getDefault());
        try {
            setTimeMillis(sdf.parse(time).getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    public long getTimeMillis() {
        return TimeMillis;
    }

    public void setTimeMillis(long timeMillis) {
        TimeMillis = timeMillis;
    }

    public int getIsRead() {
        return IsRead;
    }

    public void setIsRead(int isRead) {
        IsRead = isRead;
    }

    public String getProjectId() {
        return ProjectId;
    }

    public void setProjectId(String projectId) {
        ProjectId = projectId;
    }

    /**
     * True only when IsRead equals STATUS_READ; any other value counts as unread.
     */
    public boolean isRead() {
        return getIsRead() == STATUS_READ;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean checked) {
        isChecked = checked;
    }

    public long getNotifyId() {
        return NotifyId;
    }

    public void setNotifyId(long notifyId) {
        NotifyId = notifyId;
    }

    public ArrayList<NotificationButtonBean> getButtons() {
        return buttons;
    }

    public void setButtons(ArrayList<NotificationButtonBean> buttons) {
        this.buttons = buttons;
    }

    /**
     * Two notifications are equal when their NotifyId values match, whatever their other fields
     * hold. List lookups and removals therefore match by id.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Notification that = (Notification) o;

        return NotifyId == that.NotifyId;

    }
}
