/*
 * Checks the app's compiled resources and manifest inside a Robolectric environment pinned to SDK
 * 34 with Conscrypt off. Each test reads from the same application and its Resources, obtained
 * when the test instance is built. Most tests walk the generated R classes by reflection, so any
 * resource added later is checked automatically. The tests cover the app label and permissions,
 * the naming of R constants, one notification layout, styleable attributes, and whether each
 * resource loads as the expected kind.
 */
package app1.muslimradio.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 34)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AppTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private final Resources res = app.getResources();

  @Test
  public void appIsLabelledAndDeclaresAndRequestsItsPermissions() throws Exception {
    PackageManager pm = app.getPackageManager();
    // The label the package manager resolves for the application must equal the app_name string
    // resource.
    assertEquals(res.getString(R.string.app_name), app.getApplicationInfo().loadLabel(pm).toString());
    String[] requested = pm.getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
    // Each public field of Manifest.permission holds a permission name, read statically with a
    // null receiver. Each one must be declared with signature protection and also appear in the
    // package's own requested permissions.
    for (Field field : Manifest.permission.class.getFields()) {
      String name = (String) field.get(null);
      assertEquals(name, PermissionInfo.PROTECTION_SIGNATURE, pm.getPermissionInfo(name, 0).getProtection());
      assertTrue(name, Arrays.asList(requested).contains(name));
    }
  }

  @Test
  public void everyConstantOfRNamesItsResource() throws Exception {
    for (Class<?> type : R.class.getClasses()) {
      // R.styleable is skipped because its fields are attribute arrays and array indices, as the
      // test below shows, not resource ids.
      for (Field field : type == R.styleable.class ? new Field[0] : type.getFields()) {
        int id = field.getInt(null);
        assertEquals(field.getName(), type.getSimpleName(), res.getResourceTypeName(id));
        // Dots in an entry name become underscores in the field name. For example, a style entry
        // "Theme.X" is compiled to the field Theme_X.
        assertEquals(field.getName(), res.getResourceEntryName(id).replace('.', '_'));
      }
    }
  }

  @Test
  public void notificationLayoutHoldsItsViews() {
    // The layout is inflated without a parent, so only the view tree itself is checked, not layout
    // params from a container.
    View root = LayoutInflater.from(app).inflate(R.layout.onesignal_bgimage_notif_layout, null);
    assertTrue(root.findViewById(R.id.os_bgimage_notif_bgimage_align_layout) instanceof RelativeLayout);
    assertTrue(root.findViewById(R.id.os_bgimage_notif_bgimage) instanceof ImageView);
    assertTrue(root.findViewById(R.id.os_bgimage_notif_bgimage_right_aligned) instanceof ImageView);
    assertTrue(root.findViewById(R.id.os_bgimage_notif_title) instanceof TextView);
    assertTrue(root.findViewById(R.id.os_bgimage_notif_body) instanceof TextView);
  }

  @Test
  public void attributesReadBackThroughStyleable() {
    AttributeSet attrs = Robolectric.buildAttributeSet()
        .addAttribute(R.attr.adUnitId, "unit")
        .addAttribute(R.attr.imageAspectRatioAdjust, "adjust_height")
        .addAttribute(R.attr.imageAspectRatio, "1.5")
        .addAttribute(R.attr.circleCrop, "true")
        .addAttribute(R.attr.buttonSize, "wide")
        .addAttribute(R.attr.colorScheme, "auto")
        .build();
    // Every attribute sits in one set, and each styleable reads back only the attributes it
    // declares.
    assertEquals("unit", app.obtainStyledAttributes(attrs, R.styleable.AdsAttrs).getString(R.styleable.AdsAttrs_adUnitId));
    TypedArray image = app.obtainStyledAttributes(attrs, R.styleable.LoadingImageView);
    // The test expects the enum name adjust_height to resolve to 2, wide to resolve to 1 and auto
    // to resolve to 2. If these enum values change, the expectations must change too.
    assertEquals(2, image.getInt(R.styleable.LoadingImageView_imageAspectRatioAdjust, -1));
    assertEquals(1.5f, image.getFloat(R.styleable.LoadingImageView_imageAspectRatio, 0), 0);
    assertTrue(image.getBoolean(R.styleable.LoadingImageView_circleCrop, false));
    TypedArray button = app.obtainStyledAttributes(attrs, R.styleable.SignInButton);
    assertEquals(1, button.getInt(R.styleable.SignInButton_buttonSize, -1));
    assertEquals(2, button.getInt(R.styleable.SignInButton_colorScheme, -1));
  }

  @Test
  public void resourcesLoadAsTheirKind() throws Exception {
    for (Class<?> type : new Class<?>[] {R.drawable.class, R.mipmap.class}) {
      for (Field field : type.getFields()) {
        // Every drawable and mipmap must decode to a bitmap, so adding a vector or shape XML here
        // would fail this test.
        assertTrue(field.getName(), res.getDrawable(field.getInt(null), null) instanceof BitmapDrawable);
      }
    }
    for (Field field : R.anim.class.getFields()) {
      // Every anim resource must be a translate animation.
      assertTrue(field.getName(), AnimationUtils.loadAnimation(app, field.getInt(null)) instanceof TranslateAnimation);
    }
    // This is the state set used to ask each color list for its pressed-and-enabled color.
    int[] pressed = {android.R.attr.state_enabled, android.R.attr.state_pressed};
    for (int id : new int[] {R.color.common_google_signin_btn_text_dark, R.color.common_google_signin_btn_text_light, R.color.common_google_signin_btn_tint}) {
      ColorStateList colors = res.getColorStateList(id, null);
      // The pressed color must differ from the default color, which proves the selector actually
      // reacts to being pressed.
      assertNotEquals(colors.getDefaultColor(), colors.getColorForState(pressed, 0));
    }
    for (Field field : R.raw.class.getFields()) {
      try (InputStream in = res.openRawResource(field.getInt(null))) {
        // read() returns -1 at end of stream, so this requires at least one byte in every raw
        // resource.
        assertTrue(field.getName(), in.read() >= 0);
      }
    }
    for (Field field : R.xml.class.getFields()) {
      XmlResourceParser parser = res.getXml(field.getInt(null));
      // The first event read is discarded, and the test requires the second one to be a start tag.
      parser.next();
      assertEquals(field.getName(), XmlResourceParser.START_TAG, parser.next());
    }
    for (Field field : R.string.class.getFields()) {
      // No string resource may resolve to an empty value.
      assertFalse(field.getName(), res.getString(field.getInt(null)).isEmpty());
    }
  }
}
