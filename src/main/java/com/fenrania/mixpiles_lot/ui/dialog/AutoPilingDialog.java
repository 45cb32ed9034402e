/*
 * Runs an automatic pile-matching sequence in a non-cancelable dialog and shows its progress as
 * three step rows. show() opens the dialog and starts a worker thread that loads pile points
 * flagged IsFirst = 1 and IsFinish = 0, waits for a position supplied through setData, and picks a
 * pile whose design point lies within that pile's radius of the position. The worker never touches
 * views: it posts STEP messages that mark steps successful and one ALL message that hands the
 * result to the DialogCallBack on the handler's thread. onDestroy and dismissDialog wake and
 * interrupt the worker through stop(), while the stop button only delivers a null result to the
 * callback.
 */
package com.fenrania.mixpiles_lot.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;

import com.tj.cn.baseframework.dao.PilePointDao;
import com.tj.cn.baseframework.dao.impl.PilePointDaoImpl;
import com.tj.cn.baseframework.po.PilePointModel;
import com.tj.cn.commonutils.callback.DialogCallBack;
import com.tj.cn.commonutils.track.base.module.Point2D;
import com.tj.cn.commonutils.vo.ManualResetEvent;
import com.tj.cn.commonutils.utils.dbhelper.SqlParam;
import com.tj.cn.commonutils.utils.fileHelper.LogToFile;
import com.fenrania.mixpiles_lot.R;
import com.fenrania.mixpiles_lot.app.BaseApp;
import com.fenrania.mixpiles_lot.ui.view.step.StepItem;
import com.fenrania.mixpiles_lot.ui.view.step.StepManager;

import java.util.List;

import static com.fenrania.mixpiles_lot.ui.view.step.StepItem.StepState.SUCCESS;
import static com.fenrania.mixpiles_lot.ui.view.step.StepItem.StepState.UNREADY;

/**
 * 自动打桩步骤弹框
 */
public class AutoPilingDialog extends DialogFragment implements View.OnClickListener {

    private static final String TAG = "AutoPilingDialog";
    private static boolean isShow = false;
    private Dialog dialog;
    private Activity mActivity;
    private View view;
    private StepManager manager;
    private ListView lvSteps;
    private Button btnStop;
    /**
     * Message codes for the handler; STEP is also passed as the third argument of the first step
     * row.
     */
    private static final int STEP = 1;
    private static final int ALL = 2;
    private DialogCallBack callBack;
    private TaskThread taskThread;
    /**
     * Hand-off between setData, called from any thread, and the worker, which blocks on it until a
     * position or a stop arrives; its attachment carries the Point2D.
     */
    private ManualResetEvent event=new ManualResetEvent();

    /**
     * 设置回调注册
     */
    public void setCallBack(DialogCallBack callBack) {
        this.callBack = callBack;
    }
    @Override
    public void onAttach(Context context) {
        // Keeps the first attached context, cast to Activity; a later attach does not replace it.
        if(mActivity==null) {
            mActivity = (Activity) context;
        }
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.auto_piling_dialog, container);
        initView();
        return view;
    }

    private void initView() {
        lvSteps = (ListView) view.findViewById(R.id.lv_autopiling_steps);
        // Uses the activity captured in onAttach, which the fragment lifecycle runs before
        // onCreateView.
        manager = new StepManager(mActivity, lvSteps);
        manager.setCallback(new StepManager.StepCallback() {
            @Override
            public void tasking(int index, Object o) {
                Log.d(TAG, "tasking:" + o.toString());
            }

            @Override
            public void clear() {
                Log.d(TAG, "clear");
            }

            @Override
            public void after() {
                Log.d(TAG, "after");
            }
        });
        // Three rows, one for each STEP message that the worker sends when it runs all the way
        // through.
        manager.addData(new StepItem(UNREADY, "获取未完成任务", STEP));
        manager.addData(new StepItem(UNREADY, "获取当前位置信息", 2));
        manager.addData(new StepItem(UNREADY, "进行坐标匹配", 3));
        btnStop = (Button) view.findViewById(R.id.btn_autopiling_stop);
        btnStop.setOnClickListener(this);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false); // 外部点击取消
        setCancelable(false);//取消按钮
        return dialog;
    }

    @Override
    public void onStart() {
        // dialog comes from onCreateDialog, which runs before onStart; here the window is adjusted
        // before super.onStart rather than after.
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams attributes = dialogWindow.getAttributes();
        attributes.width = WindowManager.LayoutParams.WRAP_CONTENT; //宽度自适应内容
        dialogWindow.setAttributes(attributes);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        super.onStart();
    }

    @Override
    public void onDestroy() {
        // Stopping here releases a worker that is still blocked waiting for a position when the
        // fragment goes away.
        isShow = false;
        stop();
        super.onDestroy();
    }

    /**
     * 手动隐藏
     */
    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            isShow = false;
            // stop() runs here only when the dialog was showing; otherwise onDestroy does it
            // later.
            stop();
        }
    }

    /**
     * 显示弹框
     */
    public void show() {
        if (!isShow) {
            show(BaseApp.activity.getSupportFragmentManager(), TAG);
            isShow = true;
            // Starting only inside the isShow guard keeps start() from being called twice on the
            // same thread object.
            start();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_autopiling_stop:
                // Sends a null result to the callback at once without calling stop(), so the
                // worker keeps running and its own ALL message can call the callback a second time
                // later.
                sendMessage(ALL,null);
                break;
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case STEP:
                    // message.obj is ignored; every STEP marks a step as SUCCESS.
                    manager.markStep(SUCCESS);
                    break;
                case ALL:
                    if (callBack != null) {
                        callBack.click(message.obj);
                    }
                    break;
            }
        }

    };

    private void start(){
        // stop() always sets the field to null, so after a stop a new thread object is created
        // here.
        if (taskThread == null) {
            taskThread = new TaskThread();
        }
        taskThread.start();
    }


    private void stop() {
        try {
            if (taskThread != null) {
                // Clearing the attachment before signalling makes a waiting worker read null, skip
                // matching and go straight to its last step and ALL message.
                event.setAttachmentMsg(null);
                event.set();
                // If the worker is asleep, the interrupt ends it through the catch in run(), whose
                // finally still sends ALL with whatever pile was found so far.
                taskThread.interrupt();
                Log.e(TAG, "stop:" + taskThread.isInterrupted());
            }
        } catch (Exception ex) {
            Log.e(TAG, "stop:" + ex.getMessage());
        } finally {
            // Cleared even when stopping threw, so the next start() builds a fresh thread.
            taskThread = null;
        }
    }

    class TaskThread extends Thread {
        @Override
        public void run() {
            PilePointModel unFinishPile = null;
            try {
                PilePointDao dao = new PilePointDaoImpl();
                // Only rows with IsFirst = 1 and IsFinish = 0 are candidates; both values are
                // bound as string arguments.
                String selection = "IsFirst = ? AND IsFinish = ?";
                String[] args = new String[]{"1", "0"};
                SqlParam sqlParam = new SqlParam.Builder("PilePointModel").selection(selection, args).build();
                List<PilePointModel> results = dao.queryAll(sqlParam);
                // With no candidates, no step is marked and the worker goes straight to finally,
                // sending ALL with null.
                if (results.size() == 0) {
                    Log.e(TAG, "无未完成作业");
                } else {
                    sendMessage(STEP, SUCCESS);
                    // Waits one second after each marked step before moving on.
                    Thread.sleep(1000);
                    //阻塞等待
                    event.waitUntilSignal();
                    Log.e(TAG, "waitUntilSignal");
                    // This is null when stop() sent the signal rather than setData, and then no
                    // pile is matched.
                    Point2D point2D = (Point2D) event.getAttachmentMsg();
                    if (point2D != null) {
                        sendMessage(STEP, SUCCESS);
                        Thread.sleep(1000);
                        Log.e(TAG, "获取位置信息:" + point2D.toString());
                        for (PilePointModel model : results) {
                            // The radius is the pile diameter divided by 2000; for example, a
                            // diameter of 800 gives 0.4.
                            float radius = model.getPileDiameter() / 2000.0F;
                            // Plane distance in X and Y only; for example, position (10.3, 20.0)
                            // against design (10.0, 20.0) gives 0.3, which is strictly less than a
                            // radius of 0.4 and so matches.
                            float distance = (float) Math.sqrt(Math.pow(point2D.getX() - model.getDesignX(), 2) + Math.pow(point2D.getY() - model.getDesignY(), 2));
                            if (radius > distance) {
                                Log.e(TAG, "获取匹配桩点:" + point2D.toString());
                                // The loop does not stop at a match, so when several piles are in
                                // range, the last one in query order is kept.
                                unFinishPile = model;
                            }
                        }
                    }
                    // The third step is marked whether or not a position arrived or a pile
                    // matched.
                    sendMessage(STEP, SUCCESS);
                    Thread.sleep(1000);
                }
            } catch (Exception e) {
                LogToFile.e(TAG, ":" + e.getMessage());
            } finally {
                // The callback fires exactly once on every path, including errors and interrupts.
                // The payload is the matched pile, or null when no pile matched.
                sendMessage(ALL, unFinishPile);
            }
        }
    };

    private void sendMessage(int index, Object object) {
        // Message.obtain takes a message from the pool, and the handler then processes it on its
        // own thread.
        Message message = Message.obtain();
        message.what = index;
        message.obj = object;
        mHandler.sendMessage(message);
    }

    public void setData(Point2D point2D) {
        // Stores the position before signalling so that the woken worker reads it.
        event.setAttachmentMsg(point2D);
        event.set();
    }
}
