package com.bradatra.fumubang.home;

import com.bradatra.fumubang.AppDriver;
import com.bradatra.fumubang.activity.*;
import com.bradatra.fumubang.activity.familyHoltel.FamilyHotelActivity;

import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ZzSmokeTest {
    void run(Runnable r, String name) {
        try { r.run(); System.out.println("SMOKE OK " + name); } catch (Throwable t) { System.out.println("SMOKE FAIL " + name + " " + t); t.printStackTrace(System.out); }
    }
    @Test
    public void smoke() {
        IndexActivity index = AppDriver.launchToIndex();
        run(() -> { FamilyHotelActivity.start(index); FamilyHotelActivity a = AppDriver.follow(index, FamilyHotelActivity.class); AppDriver.idleUntil(() -> false, 3000); System.out.println("TEXTS " + AppDriver.visibleTexts(a.getWindow().getDecorView())); }, "family");
        run(() -> { DestinationListActivity.start(index, "weekend"); DestinationListActivity a = AppDriver.follow(index, DestinationListActivity.class); AppDriver.idleUntil(() -> false, 3000); System.out.println("TEXTS " + AppDriver.visibleTexts(a.getWindow().getDecorView())); }, "destlist");
        run(() -> { DestinationProductListActivity.start(index, "北京", "1", "北京"); DestinationProductListActivity a = AppDriver.follow(index, DestinationProductListActivity.class); AppDriver.idleUntil(() -> false, 3000); System.out.println("TEXTS " + AppDriver.visibleTexts(a.getWindow().getDecorView())); }, "destprod");
        run(() -> { FeatureGuideActicity a = Robolectric.buildActivity(FeatureGuideActicity.class, new Intent(index, FeatureGuideActicity.class)).setup().get(); AppDriver.idleUntil(() -> false, 2000); System.out.println("TEXTS " + AppDriver.visibleTexts(a.getWindow().getDecorView())); }, "guide");
    }
}
