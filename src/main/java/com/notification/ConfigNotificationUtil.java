package com.notification;

import android.content.Context;

import com.google.gson.Gson;
import com.helper.callback.Response;
import com.helper.task.TaskRunner;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;

/**
 * The notification inbox: stores received notifications in NotificationDatabase and answers the
 * unread badge and the inbox list. Each call runs the DAO in the background and reports on the
 * main thread.
 */
public class ConfigNotificationUtil {
    private static final long SEVEN_DAYS_MILLIS = 7L * 24 * 60 * 60 * 1000;

    private final NotificationDataDao dao;

    public ConfigNotificationUtil(Context context) {
        this.dao = NotificationDatabase.getInstance(context).notificationDataDao();
    }

    /**
     * An in-house notification as it is sent to the app. mobile_extra_paramas holds the JSON that
     * says which screen the notification opens.
     */
    public static class NotificationData {
        private int id;
        private String title;
        private String body;
        private String image;
        private String mobile_extra_paramas;
        private String uuid;
        private int type;
        private int item_id;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }

        public String getImage() {
            return image;
        }

        public String getMobile_extra_paramas() {
            return mobile_extra_paramas;
        }

        public String getUuid() {
            return uuid;
        }

        public int getType() {
            return type;
        }

        public int getItem_id() {
            return item_id;
        }
    }

    private <T> void run(Function1<Continuation<? super T>, Object> call, Response.Status<T> callback) {
        TaskRunner.getInstance().<T>executeAsync(() -> BuildersKt.<T>runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> call.invoke(continuation)), result -> {
            if (callback != null) {
                callback.onSuccess(result);
            }
        });
    }

    /**
     * Unread notifications received in the last seven days.
     */
    public void getUnreadCountLast7Days(Response.Status<Integer> callback) {
        long since = System.currentTimeMillis() - SEVEN_DAYS_MILLIS;
        run(continuation -> dao.getUnreadCountLast7Days(since, continuation), callback);
    }

    /**
     * Stores a received notification, unread, once per notification id. The callback gets the
     * new row id, or -1 when it was already stored.
     */
    public void saveNotification(NotificationData data, Response.Status<Long> callback) {
        String notificationId = data.getId() + "";
        NotificationDataEntity entity = new NotificationDataEntity(0, notificationId, data.getTitle(), data.getBody(),
                data.getImage(), 0, System.currentTimeMillis(), data.getItem_id(), new Gson().toJson(data),
                data.getUuid(), data.getType());
        run(continuation -> dao.getNotificationByNotificationId(notificationId, continuation), stored -> {
            if (stored == null) {
                run(continuation -> dao.insert(entity, continuation), callback);
            } else if (callback != null) {
                callback.onSuccess(-1L);
            }
        });
    }

    /**
     * All stored notifications, newest first.
     */
    public void getNotificationList(Response.Status<List<NotificationDataEntity>> callback) {
        run(continuation -> dao.getAllNotifications(continuation), callback);
    }

    public void markRead(NotificationDataEntity entity, Response.Status<Boolean> callback) {
        NotificationDataEntity read = new NotificationDataEntity(entity.getId(), entity.getNotification_id(), entity.getTitle(),
                entity.getBody(), entity.getImageUrl(), 1, entity.getUpdated_at(), entity.getItem_id(), entity.getJson_data(),
                entity.getUuid(), entity.getType());
        run(continuation -> dao.update(read, continuation), result -> {
            if (callback != null) {
                callback.onSuccess(true);
            }
        });
    }

    public void deleteNotification(int id, Response.Status<Boolean> callback) {
        run(continuation -> dao.deleteNotificationById(id, continuation), result -> {
            if (callback != null) {
                callback.onSuccess(true);
            }
        });
    }
}
