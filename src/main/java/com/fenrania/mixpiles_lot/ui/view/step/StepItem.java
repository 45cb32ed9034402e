/*
 * Holds one step of a process list: its text, its position and its progress state. StepManager
 * advances the state, and StepAdapter reads it to pick the row's icon. The nested StepState pairs
 * each state with an index and a display message.
 */
package com.fenrania.mixpiles_lot.ui.view.step;

/**
 * @desc 流程步骤条目实体
 */
public class StepItem
{
    /**
     * 流程进度状态
     */
    public enum StepState
    {
        /**
         * Index values 0 to 3 follow declaration order, and msg is the text that toString shows.
         */
        UNREADY(0, "未开始"), START(1, "进行中"), SUCCESS(2, "已完成"), FAILED(3, "未完成");
        int index;
        String msg;

        public int getIndex()
        {
            return index;
        }

        public void setIndex(int index)
        {
            this.index = index;
        }

        public String getMsg()
        {
            return msg;
        }

        public void setMsg(String msg)
        {
            this.msg = msg;
        }

        StepState(int index, String msg)
        {
            this.index = index;
            this.msg = msg;
        }
    }

    /**
     * 流程步骤信息
     */
    private String stepInfo;
    /**
     * 流程所处位置
     */
    private int position;


    /**
     * 流程进度状态
     */
    private StepState state;


    public String getStepInfo()
    {
        return stepInfo;
    }

    public void setStepInfo(String stepInfo)
    {
        this.stepInfo = stepInfo;
    }

    public int getPosition()
    {
        return position;
    }

    public void setPosition(int position)
    {
        this.position = position;
    }

    public StepState getState()
    {
        return state;
    }

    public void setState(StepState state)
    {
        this.state = state;
    }

    public StepItem(StepState state, String stepInfo, int position)
    {
        this.state = state;
        this.stepInfo = stepInfo;
        this.position = position;
    }

    public StepItem()
    {

    }

    @Override
    public String toString()
    {
        // There is no separator before the position: stepInfo "Lift", position 2 and SUCCESS give
        // "Lift2:已完成". The state must be set first, because the no-argument constructor leaves it
        // null and reading msg would then throw.
        return stepInfo + position + ":" + state.msg;
    }
}
