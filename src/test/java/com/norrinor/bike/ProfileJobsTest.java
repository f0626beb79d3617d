/*
 * Robolectric tests of the profile screens: the avatar change through pick, crop and upload, the
 * nickname change, WeChat binding, verifying the current phone, changing it, and the inputs the
 * phone change refuses. Each test logs in as its own fixture account and drives
 * MyInfomationActivity or a screen it starts. follow() launches each started screen with the very
 * Intent the app sent, so its extras arrive as in the app. Verification codes are read back from
 * the toast the app shows once a code is requested, and sentCode types them into the code field.
 */
package com.norrinor.bike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.norrinor.bike.activity.MyAlterNameActivity;
import com.norrinor.bike.activity.MyAlterPhoneActivity;
import com.norrinor.bike.activity.MyCheckPhoneActivity;
import com.norrinor.bike.activity.MyInfomationActivity;
import com.norrinor.bike.config.UserDataUtil;
import com.norrinor.bike.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ProfileJobsTest extends AppTest {

    /**
     * Resets toasts first so the wait cannot match an older code toast. It then returns the first
     * six-digit run in the toast text, so a toast with the code label followed by 123456 gives
     * "123456". String.valueOf turns a missing toast into the text "null", so the check fails
     * quietly instead of throwing.
     */
    private static String sentCode(Activity screen) {
        ShadowToast.reset();
        click(screen, R.id.btnGetCode);
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("验证码"));
        Matcher code = Pattern.compile("\\d{6}").matcher(ShadowToast.getTextOfLatestToast());
        assertTrue(code.find());
        return code.group();
    }

    /**
     * Asserts that the screen `from` started is the expected one, then launches it with that same
     * Intent.
     */
    private static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent next = nextStarted(from);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return launch(screen, next);
    }

    @Test
    public void newAvatarIsPickedCroppedUploadedAndShown() throws Exception {
        login("13940000007");
        MyInfomationActivity info = launch(MyInfomationActivity.class);
        click(info, R.id.llytMyHead);
        // Item 1 of the avatar dialog is the gallery choice, as the ACTION_PICK check confirms.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent pick = nextStarted(info);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = File.createTempFile("photo", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // Returning the picked file as the result makes the screen start a crop on that same path.
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent crop = nextStarted(info);
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(photo.getPath(), crop.getData().getPath());
        // A 300x300 bitmap in the "data" extra serves as the crop result. The upload then stores a
        // head image name ending in .png.
        Bitmap cropped = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        waitForToast("修改成功");
        String name = UserDataUtil.getUser().getHeadImg();
        assertTrue(name, name.endsWith(".png"));
        // The avatar is drawn after the upload finishes, hence the wait.
        waitFor(() -> ((ImageView) info.findViewById(R.id.ivHead)).getDrawable() != null);
    }

    @Test
    public void nicknameIsChangedAndAnEmptyOneRefused() {
        login("13940000007");
        // Built through a controller instead of launch so the test can later pause and resume this
        // screen.
        ActivityController<MyInfomationActivity> screen = Robolectric.buildActivity(MyInfomationActivity.class).setup();
        MyInfomationActivity info = screen.get();
        assertEquals("旧名字", text(info, R.id.tvNickName));
        click(info, R.id.llytMyName);
        MyAlterNameActivity alter = follow(info, MyAlterNameActivity.class);
        assertEquals("旧名字", text(alter, R.id.tvUsername));
        // An empty nickname is refused with a toast, and the edit screen stays open.
        click(alter, R.id.tvRight);
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        assertFalse(alter.isFinishing());
        // The padded input checks trimming: " 新名字 " is saved and shown as "新名字".
        type(alter, R.id.edtTxtUserName, " 新名字 ");
        click(alter, R.id.tvRight);
        waitFor(alter::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The profile is checked only after a pause and resume, so it shows the new name on coming
        // back to the front.
        screen.pause().resume();
        assertEquals("新名字", text(info, R.id.tvNickName));
    }

    @Test
    public void weChatIsBound() {
        login("13940000008");
        MyInfomationActivity info = launch(MyInfomationActivity.class);
        assertEquals("未绑定", text(info, R.id.tvWXBind));
        click(info, R.id.llytWXBind);
        WXEntryActivity wx = follow(info, WXEntryActivity.class);
        // The WeChat entry screen finishes at once. The bind result arrives later as a toast on
        // the profile.
        assertTrue(wx.isFinishing());
        waitForToast("绑定成功");
        assertEquals("已绑定", text(info, R.id.tvWXBind));
        // Once bound, the row is disabled, the nickname and avatar come from the WeChat account,
        // and the stored user has an open id.
        assertFalse(info.findViewById(R.id.llytWXBind).isEnabled());
        assertEquals("微信用户0008", text(info, R.id.tvNickName));
        assertFalse(UserDataUtil.getUser().getOpenId().isEmpty());
        waitFor(() -> ((ImageView) info.findViewById(R.id.ivHead)).getDrawable() != null);
    }

    @Test
    public void phoneIsChanged() {
        login("13940000009");
        MyInfomationActivity info = launch(MyInfomationActivity.class);
        click(info, R.id.llytMyTel);
        MyAlterPhoneActivity alter = follow(info, MyAlterPhoneActivity.class);
        // Name, ID number and the new phone are filled before the code is requested, so sentCode
        // gets the code for the new number.
        type(alter, R.id.etRealName, "周九");
        type(alter, R.id.etRealNumber, "110101199001010019");
        type(alter, R.id.etPhone, "13940000019");
        type(alter, R.id.etCode, sentCode(alter));
        click(alter, R.id.btnLogin);
        waitForToast("更换成功");
        assertTrue(alter.isFinishing());
        // Success replaces the phone in the stored user, not only on screen.
        assertEquals("13940000019", UserDataUtil.getUser().getPhone());
    }

    @Test
    public void currentPhoneIsVerified() {
        login("13940000001");
        MyCheckPhoneActivity check = launch(MyCheckPhoneActivity.class);
        assertEquals("当前手机号：13940000001", text(check, R.id.tvMytel));
        type(check, R.id.etCode, sentCode(check));
        click(check, R.id.btnLogin);
        waitForToast("验证成功");
        // A correct code moves on to the phone-change screen and closes the check screen.
        assertEquals(MyAlterPhoneActivity.class.getName(), nextStarted(check).getComponent().getClassName());
        assertTrue(check.isFinishing());
    }

    @Test
    public void phoneChangeRefusesMissingOrWrongInput() {
        login("13940000010");
        MyAlterPhoneActivity alter = launch(MyAlterPhoneActivity.class);
        type(alter, R.id.etPhone, "13940000029");
        // With the name empty, the request is refused locally and the code button stays clickable.
        click(alter, R.id.btnGetCode);
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());
        assertTrue(alter.findViewById(R.id.btnGetCode).isClickable());
        type(alter, R.id.etRealName, "吴十");
        type(alter, R.id.etRealNumber, "110101199001010027");
        // This number has the same length as a valid one but a different prefix, and it is refused
        // as malformed.
        type(alter, R.id.etPhone, "12940000029");
        click(alter, R.id.btnGetCode);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // A well-formed number that belongs to another account is refused by the server, so the
        // test waits for that toast.
        type(alter, R.id.etPhone, "13800000001");
        click(alter, R.id.btnGetCode);
        waitForToast("该手机号已注册");
        type(alter, R.id.etPhone, "13940000029");
        type(alter, R.id.etCode, sentCode(alter));
        // The name is changed after the code is sent. The local check passes, the server's
        // identity check refuses it, and the stored phone stays as it was.
        type(alter, R.id.etRealName, "别人");
        click(alter, R.id.btnLogin);
        waitForToast("姓名或身份证号与认证信息不符");
        assertFalse(alter.isFinishing());
        assertEquals("13940000010", UserDataUtil.getUser().getPhone());

        MyCheckPhoneActivity check = launch(MyCheckPhoneActivity.class);
        // A code that was never sent is refused, and the check screen stays open.
        type(check, R.id.etCode, "000000");
        click(check, R.id.btnLogin);
        waitForToast("验证码错误");
        assertFalse(check.isFinishing());
    }
}
