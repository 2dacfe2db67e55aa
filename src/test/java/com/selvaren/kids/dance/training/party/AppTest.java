/*
 * Robolectric tests that check the built app's manifest and resources through the shared
 * application context: the launcher activity's theme and title, the icon, banner and Play services
 * metadata, that every generated resource id maps back to its type and name in both R classes, and
 * that the LoadingImageView attributes parse.
 */
package com.selvaren.kids.dance.training.party;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.*;
import android.content.pm.*;
import android.content.res.*;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
  private final Context app = RuntimeEnvironment.getApplication();

  @Test
  public void launcherStartsThemedActivityWithPlayServices() throws Exception {
    PackageManager pm = app.getPackageManager();
    Intent start = pm.getLaunchIntentForPackage(app.getPackageName());
    // The activity class is loaded by the name in the launch intent's component, so the test
    // follows whatever activity the manifest marks as launcher.
    Class<? extends Activity> type = Class.forName(start.getComponent().getClassName()).asSubclass(Activity.class);
    // setup() runs the activity through create, start and resume, so its theme and title are
    // applied before they are read.
    Activity activity = Robolectric.buildActivity(type, start).setup().get();
    assertEquals(R.style.UnityThemeSelector, activity.getThemeResId());
    assertEquals("Program", activity.getTitle().toString());
    ApplicationInfo info = pm.getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
    assertEquals(R.drawable.app_icon, info.icon);
    assertEquals(R.drawable.app_banner, info.banner);
    assertEquals(app.getResources().getInteger(R.integer.google_play_services_version), info.metaData.getInt("com.google.android.gms.version"));
  }

  @Test
  public void everyIdNamesItsResource() throws Exception {
    Resources res = app.getResources();
    for (Class<?> r : new Class<?>[] {R.class, com.selvaren.kids.dance.training.party.resources.R.class}) {
      for (Class<?> type : r.getClasses()) {
        String kind = type.getSimpleName();
        // Styleable fields hold attribute arrays and index offsets rather than resource ids, so
        // reading them as ids would fail.
        if (kind.equals("styleable")) continue;
        for (Field field : type.getFields()) {
          int id = field.getInt(null);
          assertEquals(kind + "/" + field.getName(), res.getResourceTypeName(id) + "/" + res.getResourceEntryName(id));
          assertEquals(id, res.getIdentifier(field.getName(), kind, app.getPackageName()));
        }
      }
    }
  }

  @Test
  public void loadingImageViewReadsItsAttributes() {
    TypedArray values = app.obtainStyledAttributes(Robolectric.buildAttributeSet()
        .addAttribute(R.attr.imageAspectRatioAdjust, "adjust_height")
        .addAttribute(R.attr.imageAspectRatio, "1.5")
        .addAttribute(R.attr.circleCrop, "true")
        .build(), R.styleable.LoadingImageView);
    // The enum name "adjust_height" must resolve to 2 through the attribute's declared values.
    assertEquals(2, values.getInt(R.styleable.LoadingImageView_imageAspectRatioAdjust, 0));
    assertEquals(1.5f, values.getFloat(R.styleable.LoadingImageView_imageAspectRatio, 0), 0);
    assertTrue(values.getBoolean(R.styleable.LoadingImageView_circleCrop, false));
  }
}
