/*
 * Sends cached circle posts one at a time in the background. Each incoming intent either cancels
 * one post by its local id or rereads every cached post from CircleMsgFailDb into the pending
 * queue. The queue is fed to CirclePostSender, which reports back through the SendCallback
 * methods. currentTask is the post in flight, pendingTasks holds the rest, and adding to or
 * cancelling from the queue happens under a lock on the service. A success publishes the real id
 * through a command and deletes the cached row. Most failures mark the post and stop the service.
 */
package com.raldefen.onlinefinance.im.ui.activity.circle;

import android.app.IntentService;
import android.content.Intent;
import android.widget.Toast;

import com.raldefen.onlinefinance.im.model.circle.CirclePostTask;
import com.raldefen.onlinefinance.im.model.circle.new30.Blog;
import com.raldefen.onlinefinance.im.model.circle.new30.BlogMsgRequestMdl30;
import com.raldefen.onlinefinance.new_im.db.CircleMsgFailDb;
import com.raldefen.onlinefinance.new_im.util.CircleMessageUtil;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.belvoria.frame.controller.Facede;
import com.belvoria.frame.model.command.ICommand;
import com.belvoria.util.log.Logs;

import java.util.ArrayList;
import java.util.List;

/**
 * 朋友圈说说发布的service，将缓存的说说放入内存队列，顺序发送，并广播发送成功与失败
 */
public class CirclePostService extends IntentService implements CirclePostSender.SendCallback {

    /**
     * A "type" extra equal to this value cancels the post whose local id is given in the "object"
     * extra.
     */
    public static final int ACTION_CANCEL = 11;
    private CirclePostSender sender;

    private CirclePostTask currentTask;
    private List<CirclePostTask> pendingTasks;

    public CirclePostService() {
        super("circle_post_service");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logs.logV("CIRCLE-INFO", "------- 服务开启 ------- ");
        // The sender receives this service both as its context and as the callback for results.
        sender = new CirclePostSender(this, this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        // Every non-cancel intent rereads all cached posts and announces command 5043 before
        // queueing them. Sending starts only when nothing is in flight, so repeated intents merge
        // into one queue.
        if(intent == null){
            return;
        }
        int action = intent.getIntExtra("type", 0);
        if (action == ACTION_CANCEL) {
            String id = intent.getStringExtra("object");
            //取消任务
            cancelTask(id);
            return;
        }

        //创建任务队列，从数据库读取缓存的说说加入队列
        if (pendingTasks == null) {
            pendingTasks = new ArrayList<>();
        }
        List<BlogMsgRequestMdl30> list = CircleMsgFailDb.getInstance(this).readAllCache();

        Logs.logV("CIRCLE-INFO", "发送更新命令 CACHE");
        ICommand command = new ICommand(5043);
        Facede.getInstance().sendCommand(command);

        addPendingTasks(list);

        if (currentTask == null) {
            sendNextTask();
        }
    }

    /**
     * 将缓存的说说加入发送队列
     */
    private void addPendingTasks(List<BlogMsgRequestMdl30> mdls) {
        if (mdls == null || mdls.isEmpty()) {
            return;
        }
        synchronized (this) {
            CirclePostTask postTask;
            int size = mdls.size();
            for (int i = 0; i < size; i++) {
                BlogMsgRequestMdl30 mdl = mdls.get(i);
                //已标记发送失败的说说不加入队列
                if (mdl.getSendState() == 1) {
                    Logs.logV("CIRCLE-INFO", "发送失败的说说，不添加发送任务");
                    continue;
                }
                postTask = new CirclePostTask(mdl);
                //跳过正在发送的任务
                if (postTask.equals(currentTask)) {
                    Logs.logV("CIRCLE-INFO", "正在发送的说说，不添加发送任务");
                    continue;
                }
                //避免重复加入队列
                if (pendingTasks.contains(postTask)) {
                    continue;
                }
                pendingTasks.add(postTask);
            }
        }
    }

    /**
     * 手动取消发送任务
     */
    private void cancelTask(String msgId) {
        synchronized (this) {
            CircleMsgFailDb.getInstance(this).delete(msgId);

            if (StringUtil.isEmpty(msgId)) {
                return;
            }
            if (currentTask == null) {
                return;
            }
            Logs.logV("CIRCLE-INFO", "手动停止任务");

            if (!currentTask.msgLocalId.equals(msgId)) {
                if (pendingTasks != null && !pendingTasks.isEmpty()) {
                    for (int i = pendingTasks.size() - 1; i >= 0; i--) {
                        if (msgId.equals(pendingTasks.get(i).msgLocalId)) {
                            pendingTasks.remove(i);
                        }
                    }
                }
                return;
            }
            sender.cancel(currentTask);
            if (currentTask.msgLocalId.equals(msgId)) {
                sender.interrupt();
            }
            onTaskSuccess(null, 0);
        }
    }

    /**
     * 发送消息
     */
    private void sendNextTask() {
        // A new task is taken from the head only when none is in flight. With nothing in flight
        // and an empty queue, the service stops itself.
        if (currentTask == null && pendingTasks != null && !pendingTasks.isEmpty()) {
            //每次从队列中取出任务并删除
            currentTask = pendingTasks.remove(0);
        }
        if (currentTask == null) {
            Logs.logV("CIRCLE-INFO", "------- 发送任务完成,关闭服务 ------- ");
            // 结束服务
            stopSelf();
            return;
        }
        if (sender != null) {
            sender.send(currentTask);
        }
    }

    /**
     * 结束当前任务
     */
    private void onTaskFinished(String oldMsgId, long realMsgId) {
        //发送成功，更新列表
        if (!StringUtil.isEmpty(oldMsgId)) {
            sendUpdateCommand(oldMsgId, realMsgId);
        }
        currentTask = null;
    }

    @Override
    public void onTaskSuccess(String oldMsgId, long realMsgId) {
        onTaskFinished(oldMsgId, realMsgId);
        sendNextTask();
    }

    /**
     * 说说发送成功后发送命令改变列表
     */
    private void sendUpdateCommand(String oldMsgId, long realMsgId) {
        Logs.logV("CIRCLE-INFO", "发送更新命令 REAL " + realMsgId);
        ICommand command = new ICommand(5044);

        // The cached request is read before its row is deleted, because the Blog sent with 5044 is
        // built from it. If the row is missing or conversion yields null, 5044 is sent with no
        // data.
        BlogMsgRequestMdl30 mdl = CircleMsgFailDb.getInstance(this).readMsgByLocalId(oldMsgId);
        if (mdl != null) {
            Blog msg = Blog.getCircleMessageByPostData(mdl);
            if (msg != null) {
                msg.setMsgId(realMsgId);
                command.setData(msg);
            }
        }
        Facede.getInstance().sendCommand(command);
        //删除发送成功的说说
        CircleMsgFailDb.getInstance(this).delete(oldMsgId);
    }

    @Override
    public void onTaskFailed(String oldMsgId, int errorCode, String message) {
        // 26007 shows a toast, records the failure and continues with the next queued post. Every
        // other code stops the service, leaving the remaining queue unsent until the next start.
        // -1001 drops the cached row and announces 9002 with the local id. 26006 toasts and
        // records the failure, and any other code only records it.
        if (errorCode == 26007) {
            ToastUtil.showToast(message);
            handleSendFailure(oldMsgId, errorCode);
            onTaskSuccess(null, 0);
        } else {
            if (errorCode == -1001) {
                CircleMsgFailDb.getInstance(this).delete(oldMsgId);
                Toast.makeText(this, message, Toast.LENGTH_LONG).show();
                ICommand command = new ICommand(9002);
                command.setData(oldMsgId);
                Facede.getInstance().sendCommand(command);
            } else if (errorCode ==26006 || errorCode == 26007) {
                Toast.makeText(this, message, Toast.LENGTH_LONG).show();
                handleSendFailure(oldMsgId, errorCode);
            } else {
                handleSendFailure(oldMsgId, errorCode);
            }

            Logs.logV("CIRCLE-INFO", "------- 发送失败,关闭服务 ------- ");
            // 结束服务
            stopSelf();
        }

    }

    /**
     * After CircleMessageUtil records the failure, the row is reread; if its send state is now 1,
     * command 5045 announces that the post is marked as failed.
     */
    private void handleSendFailure(String msgId, int errorCode) {
        CircleMessageUtil.onCircleMessageSendFail(this, msgId, errorCode);

        //说说发送失败后，判断是否超过发送次数
        BlogMsgRequestMdl30 blogMsgRequestMdl = CircleMsgFailDb.getInstance(this).readMsgByLocalId(msgId);
        if (blogMsgRequestMdl != null) {
            if (blogMsgRequestMdl.getSendState() == 1) {
                Logs.logV("CIRCLE-INFO", "超过发送次数，标记发送失败");
                ICommand command2 = new ICommand(5045);
                command2.setData(msgId);
                Facede.getInstance().sendCommand(command2);
            }
        }
    }

}
