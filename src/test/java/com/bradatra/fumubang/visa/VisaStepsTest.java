/*
 * Exercises the user's visa orders from the my page. It checks the list's rows and button labels,
 * then takes the Japan order through step one, step two, where travellers are picked or added, and
 * step three. stepTwo is shared, also by VisaTwoOrdersTest. It taps the second row's button,
 * checks step one's details, moves on and waits for "(0/2)" before returning. The rules test
 * checks the toasts that step two and the add-traveller form give, and that a refused form leaves
 * the passenger rows at two.
 */
package com.bradatra.fumubang.visa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bradatra.fumubang.AppDriver;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.MyVisalistActivity;
import com.bradatra.fumubang.activity.visa.AddTravellerActivity;
import com.bradatra.fumubang.activity.visa.TravellerListActivity;
import com.bradatra.fumubang.activity.visa.VisaSetup1Activity;
import com.bradatra.fumubang.activity.visa.VisaSetup2Activity;
import com.bradatra.fumubang.activity.visa.VisaSetup3Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The visa list and the three setup steps with the travellers of a visa. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class VisaStepsTest {

    @Test
    public void listsMyVisaOrders() {
        MyVisalistActivity list = VisaFlow.visaList();
        // Each order shows its name, its status text and, for Japan and Thailand, its traveller
        // count.
        assertTrue(AppDriver.texts(list).containsAll(Arrays.asList("新加坡签证", "待上传材料", "日本签证", "日本单次旅游签证",
                "单独签证  x2", "待完善资料", "泰国签证", "旅行包含  x2", "已出签")));
    }

    @Test
    public void eachButtonNamesTheStepItOpens() {
        MyVisalistActivity list = VisaFlow.visaList();
        ListView rows = list.findViewById(R.id.listView_my_visa);
        // Header views come before the order rows among the ListView's children, so row indexes
        // are offset by their count.
        int first = rows.getHeaderViewsCount();
        // 新加坡签证 (status 1) opens the upload step, 日本签证 (status 0) the materials to complete
        assertEquals("上传材料", ((TextView) rows.getChildAt(first).findViewById(R.id.btn_go)).getText().toString());
        assertEquals("完善材料", ((TextView) rows.getChildAt(first + 1).findViewById(R.id.btn_go)).getText().toString());
    }

    static VisaSetup2Activity stepTwo() {
        MyVisalistActivity list = VisaFlow.visaList();
        // Index 1 is the 日本签证 row, whose button reads 完善材料 and opens step one.
        VisaFlow.tapOrderButton(list, 1);
        VisaSetup1Activity one = AppDriver.open(list, VisaSetup1Activity.class);
        assertTrue(VisaFlow.waitText(one, "护照原件"));
        assertTrue(AppDriver.texts(one).containsAll(Arrays.asList("日本签证", "订单编号：20240420100009", "有效期 6 个月以上")));
        VisaFlow.tap(one.findViewById(R.id.btn_submit));
        VisaSetup2Activity two = AppDriver.open(one, VisaSetup2Activity.class);
        // Waiting for the counter to show means step two has loaded before a caller taps anything
        // on it.
        VisaFlow.waitText(two, "(0/2)");
        return two;
    }

    @Test
    public void goesThroughTheStepsWithANewTraveller() {
        VisaSetup2Activity two = stepTwo();
        VisaFlow.tap(two.findViewById(R.id.ll_traveler));
        // The traveller picker is started only once the tap has been handled, so the test waits
        // until Robolectric records the start before following it.
        AppDriver.idleUntil(() -> shadowOf(two).peekNextStartedActivity() != null, 30000);
        // The controller is kept so the picker can be paused and resumed later to reload it.
        ActivityController<TravellerListActivity> pickScreen = AppDriver.followController(two, TravellerListActivity.class);
        TravellerListActivity pick = pickScreen.get();
        VisaFlow.waitText(pick, "王大鹿");

        // a new traveller: name, ID card, occupation
        VisaFlow.tap(pick.findViewById(R.id.ll_add_traveler));
        AddTravellerActivity add = AppDriver.open(pick, AddTravellerActivity.class);
        ((EditText) add.findViewById(R.id.et_name)).setText("王小鹿");
        ((EditText) add.findViewById(R.id.et_id)).setText("11010520190601004X");
        VisaFlow.tap(add.findViewById(R.id.rl_occupation));
        VisaFlow.tap(VisaFlow.clickableWithText(add.findViewById(R.id.ll_occupations), "学龄前儿童"));
        VisaFlow.tap(add.findViewById(R.id.btn_submit));
        AppDriver.idleUntil(add::isFinishing, 30000);
        // Two passenger rows exist beforehand, so index 2 is the one the form just added. The
        // picked occupation is stored as role 5.
        JSONObject added = AppDriver.rows("visa_passengers").get(2);
        assertEquals("王小鹿", added.getString("name"));
        assertEquals("5", added.getString("role"));

        // back on the list (it reloads), the user ticks two travellers and confirms
        pickScreen.pause().resume();
        VisaFlow.waitText(pick, "王小鹿");
        ListView rows = pick.findViewById(R.id.list);
        int first = rows.getHeaderViewsCount();
        VisaFlow.tap(rows.getChildAt(first).findViewById(R.id.iv_check_status));
        // The first row and the third row, the new 王小鹿, are ticked; they are stored below as
        // passengers 5301 and 5303.
        VisaFlow.tap(rows.getChildAt(first + 2).findViewById(R.id.iv_check_status));
        VisaFlow.tap(pick.findViewById(R.id.button_headbar_right));
        assertTrue(VisaFlow.waitText(two, "(2/2)"));

        VisaFlow.tap(two.findViewById(R.id.btn_submit));
        VisaSetup3Activity three = AppDriver.open(two, VisaSetup3Activity.class);
        assertTrue(VisaFlow.waitText(three, "王小鹿"));
        assertTrue(AppDriver.texts(three).containsAll(Arrays.asList("李小鹿", "学龄前儿童", "护照原件", "白底彩色照片")));
        // The picked travellers are saved on order 5101 in the order of their rows.
        assertEquals(Arrays.asList("5301", "5303"), VisaFlow.visaOrder("5101").getJSONArray("passengers").toJavaList(String.class));
    }

    @Test
    public void theRulesOfTheSteps() {
        VisaSetup2Activity two = stepTwo();
        // the next step needs as many travellers as the visa is for
        VisaFlow.tap(two.findViewById(R.id.btn_submit));
        // The toast names the two travellers the visa is for.
        assertEquals("您必须选择2位出行人", ShadowToast.getTextOfLatestToast());

        VisaFlow.tap(two.findViewById(R.id.ll_traveler));
        TravellerListActivity pick = AppDriver.open(two, TravellerListActivity.class);
        VisaFlow.tap(pick.findViewById(R.id.ll_add_traveler));
        AddTravellerActivity add = AppDriver.open(pick, AddTravellerActivity.class);
        VisaFlow.tap(add.findViewById(R.id.btn_submit));
        // The form checks the name first, then the ID, then the occupation; each submit is refused
        // at the first missing or wrong field.
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_name)).setText("王小鹿");
        ((EditText) add.findViewById(R.id.et_id)).setText("1101052019");
        VisaFlow.tap(add.findViewById(R.id.btn_submit));
        assertEquals("请填写正确的身份证", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_id)).setText("11010520190601004X");
        VisaFlow.tap(add.findViewById(R.id.btn_submit));
        assertEquals("请选择出行人职业类型", ShadowToast.getTextOfLatestToast());
        // None of the refused submits added a passenger row.
        assertEquals(2, AppDriver.rows("visa_passengers").size());
    }
}
