/*
 * Drives a sequential list of steps shown in a ListView. markStep closes the step started last
 * with the given state, starts the next one and reports through an optional callback. The adapter
 * is built on the same datas list, so addData and state changes only need notifyDataSetChanged to
 * refresh the rows. position starts at -1 and lastStep at null, so the first markStep call only
 * starts step 0.
 */
package com.fenrania.mixpiles_lot.ui.view.step;

import android.content.Context;
import android.util.Log;
import android.widget.ListView;

import com.fenrania.mixpiles_lot.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * @desc 流程步骤管理类
 */
public class StepManager
{
    private static final String TAG = "StepManager";

    /**
     * 流程步骤列表
     */
    private List<StepItem> datas = new ArrayList<>();

    private StepItem lastStep = null;

    /**
     * 当前步骤位置
     */
    private AtomicInteger position = new AtomicInteger(-1);

    /**
     * 步骤进行中的回调
     */
    public interface StepCallback
    {
        public void tasking(int i, Object step);

        public void after();

        public void clear();
    }


    private Context context;
    private ListView lvSteps;
    private StepAdapter adapter;

    private StepCallback callback;

    public void setCallback(StepCallback callback)
    {
        this.callback = callback;
    }

    /**
     * 向流程步骤列表加入数据
     */
    public void addData(StepItem data)
    {
        datas.add(data);
        adapter.notifyDataSetChanged();
        Log.d(TAG, data.toString() + "");
    }

    public StepManager(Context context, ListView lvSteps)
    {
        this.context = context;
        this.lvSteps = lvSteps;
        adapter = new StepAdapter(context, R.layout.item_autopiling_step, datas);
        lvSteps.setAdapter(adapter);
    }

    /**
     * 操作进行中的步骤
     */
    public void markStep(StepItem.StepState state)
    {
        if (datas.isEmpty()) {
            if (callback != null) {
                // With no steps, clear() is the only signal, and position is left unchanged.
                callback.clear();
            }
            return;
        }
        // This is reached once the final step has already been closed, so further calls only
        // repeat after() without changing any state.
        if (datas.size() <= position.get()) {
            if (callback != null) {
                callback.after();
            }
            return;
        }
        // The state argument applies to the previous step, not the new one. With three steps,
        // calls one to three start steps 0, 1 and 2. The fourth call marks step 2 and makes next
        // equal 3, the list size.
        if (lastStep != null) lastStep.setState(state);
        int next = position.incrementAndGet();

        // 所有步骤都已标记完成
        if (datas.size() == next) {
            adapter.notifyDataSetChanged();
            if (callback != null) {
                callback.after();
            }
            return;
        }
        StepItem currentStep = datas.get(next);
        currentStep.setState(StepItem.StepState.START);
        lastStep = currentStep;
        adapter.notifyDataSetChanged();

        if (callback != null) {
            // position is read again after the increment, so here it equals next.
            callback.tasking(position.get(), currentStep);
        }

    }

}
