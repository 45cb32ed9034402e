package com.fenrania.mixpiles_lot.ui.activity;

import android.app.Dialog;
import android.widget.ListView;

import com.fenrania.mixpiles_lot.AppRun;
import com.fenrania.mixpiles_lot.R;
import com.tj.cn.baseframework.bus.sensor.base.config.ConfigUtil;
import com.tj.cn.baseframework.dao.impl.ResultDaoImpl;
import com.tj.cn.baseframework.po.PilePointModel;
import com.tj.cn.baseframework.po.ResultModel;
import com.tj.cn.commonutils.utils.dbhelper.SqlParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Piling on the main screen from the app's start, against the stand-ins (Rig). */
@RunWith(RobolectricTestRunner.class)
public class GuideActivity_HTest {

    /** Opens the pile list and picks the row. */
    static void pick(GuideActivity_H guide, int row) {
        guide.findViewById(R.id.btn_pilelist_guide).performClick();
        AppRun.idle(500);
        ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_PileList);
        list.performItemClick(null, row, row);
        AppRun.idle(300);
    }

    static ResultModel result(String uuid) {
        List<ResultModel> rows = new ResultDaoImpl().queryAll(new SqlParam.Builder(ResultModel.class)
                .selection("UUID = ?", new String[]{uuid}).build());
        return rows.get(0);
    }

    @Test
    public void pilingRunStoresTheResultUploadsItToBothBrokersAndPrintsTheReceipt() throws Exception {
        try (Rig rig = new Rig(false)) {
            ConfigUtil c = ConfigUtil.getInstance();
            c.setWarndownspeed("100");
            c.setWarnupspeed("100");
            List<PilePointModel> piles = rig.piles(2, 1.5f);
            GuideActivity_H guide = rig.guide();
            pick(guide, 0);
            assertEquals("桩点：A1-2", Rig.text(guide, R.id.tv_pilename_guide_right));

            guide.findViewById(R.id.btn_startpiling_guide).performClick();
            AppRun.idle(800);
            assertEquals("停止", Rig.text(guide, R.id.btn_startpiling_guide));
            rig.drill(0.4, 0.8, 1.2, 1.6);
            rig.hold(2.0, 2500);
            assertEquals("2.00  (m)", Rig.text(guide, R.id.tv_drillDepth_guide));
            assertEquals("66  (A)", Rig.text(guide, R.id.tv_electric_guide));
            assertTrue(java.util.Arrays.toString(guide.mDatasetleft), Float.parseFloat(guide.mDatasetleft[1]) > 0);
            assertTrue(guide.mLineChart.getLineData().getDataSetByIndex(GuideActivity_H.LINE_NUMBER_3).getEntryCount() > 0);
            rig.drill(1.5, 1.0, 0.5, 0.0);

            guide.findViewById(R.id.btn_startpiling_guide).performClick();
            AppRun.idle(7000);
            for (PilePointModel pile : piles) {
                assertEquals(2.0, result(pile.getUUID()).getPileDepth(), 0.05);
            }
            assertEquals(2, rig.received("/thing/event/result/post", "u" + rig.tag).size());
            assertEquals(2, rig.resultFrames());
            for (PilePointModel pile : rig.stored()) {
                assertEquals(1, pile.getIsFinish());
            }
            String receipt = new String(Files.readAllBytes(rig.printer.toPath()), Charset.forName("GBK"));
            assertTrue(receipt, receipt.contains("桩号:A1-1") && receipt.contains("桩号:A1-2") && receipt.contains("桩深(m):2.00"));
            assertEquals("开始", Rig.text(guide, R.id.btn_startpiling_guide));
        }
    }
}
