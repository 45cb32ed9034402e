package scratch;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import com.fenrania.mixpiles_lot.AppRun;
import com.fenrania.mixpiles_lot.R;
import com.fenrania.mixpiles_lot.ui.activity.SettingActivity;
import com.fenrania.mixpiles_lot.ui.activity.SplashScreenActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import static org.robolectric.Shadows.shadowOf;
@RunWith(RobolectricTestRunner.class)
public class OpenAllTest {
    @Test public void t() throws Exception {
        SplashScreenActivity splash = AppRun.start();
        Activity set = AppRun.open(new Intent(splash, SettingActivity.class));
        ListView pages = set.findViewById(R.id.lv_setting_listView);
        for (int page : new int[]{0, 3}) {
            pages.performItemClick(null, page, page);
            AppRun.idle(100);
            ListView lv = set.findViewById(page == 0 ? R.id.lv_device_setting : R.id.lv_sensor_device);
            for (int i = 0; i < lv.getAdapter().getCount(); i++) {
                View row = lv.getAdapter().getView(i, null, lv);
                row.findViewById(R.id.rl_item_sensor_device).performClick();
                Intent next = shadowOf(set).getNextStartedActivity();
                try {
                    Activity a = AppRun.open(next);
                    System.out.println("OPENED " + a.getClass().getSimpleName());
                } catch (Throwable e) {
                    System.out.println("FAILED " + next.getComponent().getClassName());
                    e.printStackTrace(System.out);
                }
            }
        }
    }
}
