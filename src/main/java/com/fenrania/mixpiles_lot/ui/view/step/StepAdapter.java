/*
 * Binds StepItem rows to a list layout, setting each row's text and a status image chosen by the
 * item's state. A single animator, loaded once in the constructor from the rotate resource, is
 * shared by every row. The START case points it at that row's image and starts it. The SUCCESS
 * case ends it only when it still targets that row.
 */
package com.fenrania.mixpiles_lot.ui.view.step;

import android.animation.AnimatorInflater;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.fenrania.mixpiles_lot.R;
import com.fenrania.mixpiles_lot.ui.adapter.CommonAdapter;
import com.fenrania.mixpiles_lot.ui.adapter.ViewHolder;

import java.util.List;

/**
 * @desc 流程步骤条目适配器
 */
public class StepAdapter extends CommonAdapter<StepItem>
{

    private static final String TAG = "StepAdapter";

    public StepAdapter(Context context, int layoutId, List<StepItem> datas)
    {
        super(context, layoutId, datas);
        // There is one animator per adapter, so each START row calls setTarget on the same
        // instance, and only the row started most recently is driven by it.
        animation = (ObjectAnimator) AnimatorInflater.loadAnimator(context, R.animator.rotate);
    }

    private ObjectAnimator animation;


    @Override
    public void convert(ViewHolder helper, StepItem item)
    {
        helper.setText(R.id.tv_stepInfo_item, item.getStepInfo());
        // Switching on an enum dereferences it, so a row whose state is null throws here.
        switch (item.getState()) {
            case UNREADY:
                // INVISIBLE rather than GONE keeps the image's space in the row, so the text keeps
                // its place when an icon appears later.
                helper.setViewVisiable(R.id.img_result_item, View.INVISIBLE);
                break;
            case START:
                ImageView imgView = helper.getView(R.id.img_result_item);
                imgView.setVisibility(View.VISIBLE);
                imgView.setImageResource(R.drawable.ic_load);
                animation.setTarget(imgView);
                animation.start();
                break;
            case SUCCESS:
                ImageView imgView1 = helper.getView(R.id.img_result_item);
                // When this image is the one spinning, ending the animation jumps it to its final
                // rotation before the success icon is shown.
                if (animation.getTarget() == imgView1) {
                    animation.end();
                }
                imgView1.setImageResource(R.drawable.ic_loadok);
                break;
            case FAILED:
                ImageView imgView2 = helper.getView(R.id.img_result_item);
                imgView2.setImageResource(R.drawable.ic_loadfail);
                break;
        }
        Log.e(TAG, item.toString());
    }
}
