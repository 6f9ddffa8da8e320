/*
 * Robolectric tests that drive MainActivity the way a user would. start goes through
 * Select_Background, so the intent and its pos extra match a real tap. enterName fills and
 * confirms the name dialog, then idles the main looper so posted work has run before any
 * assertion. assertCard reads the two card TextViews line by line. It checks each letter against
 * the string-array resource named after that letter in lower case. The tests cover text size,
 * colour, dragging, the permission request, the interstitial, saving and sharing.
 */
package com.example.ganesha.meaningofname;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Starts MainActivity as the launcher does: by tapping background pos. */
    private MainActivity start(int pos) {
        Select_Background select = Robolectric.setupActivity(Select_Background.class);
        // getChildAt(pos) is a laid-out cell only because setupActivity has resumed the launcher.
        // pos must be below back.length, which is 6.
        select.grid.performItemClick(select.grid.getChildAt(pos), pos, 0);
        // The launcher's startActivity was only recorded, so MainActivity is built here from that
        // same intent.
        Intent intent = shadowOf(select).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private void enterName(MainActivity activity, String name) {
        // Requires the name dialog to be showing, either from startup or after the textdialog icon
        // is tapped. Calling this with no dialog open fails here.
        assertTrue(activity.ok.isShown());
        activity.name.setText(name);
        activity.ok.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String[] lines(CharSequence text) {
        // Splitting an empty string gives one empty element, so empty text is mapped to zero
        // lines. "" gives 0 and "A\nB" gives 2.
        return text.length() == 0 ? new String[0] : text.toString().split("\n");
    }

    private void assertCard(MainActivity activity, String letters) {
        String[] chars = lines(activity.charname.getText());
        String[] meanings = lines(activity.charmeaning.getText());
        // letters is the expected upper-case sequence. Both views must have exactly one line per
        // letter, for example four for "ZOYA".
        assertEquals(letters.length(), chars.length);
        assertEquals(letters.length(), meanings.length);
        for (int i = 0; i < letters.length(); i++) {
            String letter = letters.substring(i, i + 1);
            assertEquals(letter, chars[i]);
            // A letter is matched to a resource such as R.array.z. A letter with no array gives id
            // 0, and getStringArray then throws. Any entry of the array is accepted as the
            // meaning.
            int array = activity.getResources().getIdentifier(letter.toLowerCase(), "array",
                    activity.getPackageName());
            assertTrue(meanings[i], Arrays.asList(activity.getResources().getStringArray(array))
                    .contains(meanings[i]));
        }
    }

    @Test
    public void okPutsEachUpperCaseLetterBesideAMeaningOfIt() {
        MainActivity activity = start(0);
        enterName(activity, "Zoya");
        // Lower-case input is expected to be shown upper-case. The dialog must be hidden after OK.
        assertCard(activity, "ZOYA");
        assertFalse(activity.ok.isShown());
    }

    @Test
    public void theDialogIconReplacesTheCardWithANewName() {
        MainActivity activity = start(1);
        enterName(activity, "kim");
        activity.textdialog.performClick();
        enterName(activity, "Bo");
        // Only B and O may remain, so a second name must replace the first card's lines, not add
        // to them.
        assertCard(activity, "BO");
    }

    @Test
    public void charactersOtherThanLettersAreLeftOut() {
        MainActivity activity = start(1);
        enterName(activity, "1 Al");
        // "1 Al" must give just A and L, with the digit and the space dropped.
        assertCard(activity, "AL");
    }

    @Test
    public void anEmptyNameGivesAnEmptyCard() {
        MainActivity activity = start(2);
        enterName(activity, "");
        assertEquals("", activity.charname.getText().toString());
        assertEquals("", activity.charmeaning.getText().toString());
    }

    @Test
    public void theSizeIconTogglesTheBarAndTheBarSizesBothTexts() {
        MainActivity activity = start(0);
        // getTextSize is in pixels, so the bar's progress is expected to start at the name text's
        // pixel size.
        assertEquals(activity.charname.getTextSize(), activity.sizeseek.getProgress(), 0.01);
        activity.textsize.performClick();
        assertEquals(View.VISIBLE, activity.sizelayout.getVisibility());
        activity.sizeseek.setProgress(35);
        // Progress 35 must set both texts to 35 px.
        assertEquals(35, activity.charname.getTextSize(), 0.01);
        assertEquals(35, activity.charmeaning.getTextSize(), 0.01);
        activity.textsize.performClick();
        // A second tap hides the bar with INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, activity.sizelayout.getVisibility());
    }

    private void pickColour(MainActivity activity, int button) {
        activity.colorpicker.performClick();
        // The picker is taken as the latest dialog and cast to AlertDialog, so its OK and Cancel
        // buttons can be clicked.
        Dialog picker = ShadowDialog.getLatestDialog();
        ((AlertDialog) picker).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theColourPickerColoursBothTextsOnOkOnly() {
        MainActivity activity = start(3);
        enterName(activity, "Ann");
        int before = activity.charname.getCurrentTextColor();
        // The starting colour must not already be black, or the change on OK could not be seen.
        assertNotEquals(before, Color.BLACK);
        // Cancel must leave the colour as it was. Only the positive button applies the picked
        // colour, which the test expects to be black.
        pickColour(activity, AlertDialog.BUTTON_NEGATIVE);
        assertEquals(before, activity.charname.getCurrentTextColor());
        pickColour(activity, AlertDialog.BUTTON_POSITIVE);
        assertEquals(Color.BLACK, activity.charname.getCurrentTextColor());
        assertEquals(Color.BLACK, activity.charmeaning.getCurrentTextColor());
    }

    @Test
    public void draggingMovesTheTextWithTheFinger() {
        MainActivity activity = start(0);
        float x = activity.textdata.getX(), y = activity.textdata.getY();
        // The finger goes down at (100, 100) and moves to (150, 130), a shift of (50, 30).
        activity.textdata.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        activity.textdata.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 150, 130, 0));
        // Runs anything posted within 20 ms, so the view's new position is set before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        assertEquals(x + 50, activity.textdata.getX(), 0.01);
        assertEquals(y + 30, activity.textdata.getY(), 0.01);
    }

    @Test
    public void writeAccessIsAskedForAtStartOnlyWhenNotGranted() {
        ShadowActivity.PermissionsRequest request = shadowOf(start(0)).getLastRequestedPermission();
        // On the first start, with the permission not granted, one request with code 1 is expected
        // for WRITE_EXTERNAL_STORAGE alone.
        assertEquals(1, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);

        shadowOf((Application) RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // After the grant, a fresh MainActivity must request nothing.
        assertNull(shadowOf(start(0)).getLastRequestedPermission());
    }

    @Test
    public void eachInterstitialLoadIsShown() throws Exception {
        MainActivity activity = start(0);
        // interstitialAd1 is private, so it is read by reflection.
        java.lang.reflect.Field field = MainActivity.class.getDeclaredField("interstitialAd1");
        field.setAccessible(true);
        enterName(activity, "Al");
        // In the stub InterstitialAd, loadAd sets the flag and calls onAdLoaded at once, and show
        // clears the flag again.
        assertFalse(((InterstitialAd) field.get(activity)).isLoaded());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void saveWritesA950x1380JpegOfTheCardIntoCard() {
        MainActivity activity = start(2);
        enterName(activity, "Ravi");
        shadowOf(activity).clickMenuItem(R.id.save);
        File folder = new File(Environment.getExternalStorageDirectory(), "Card");
        File[] files = folder.listFiles();
        assertEquals(1, files.length);
        // The name must be digits followed by Image.jpg.
        assertTrue(files[0].getName().matches("\\d+Image\\.jpg"));
        Bitmap card = BitmapFactory.decodeFile(files[0].getPath());
        assertEquals(950, card.getWidth());
        assertEquals(1380, card.getHeight());
        // The pixel is sampled 10 px inside the bottom-right corner. A tolerance of 8 per channel
        // allows for JPEG loss.
        int corner = card.getPixel(940, 1370);
        assertEquals(187, Color.red(corner), 8);
        assertEquals(251, Color.blue(corner), 8);
        // The toast text must match exactly, including its trailing space.
        assertEquals("your Image Save In Card Folder ", ShadowToast.getTextOfLatestToast());
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());

        // The second save is expected to add a file, not overwrite one, once the clock has moved 5
        // ms.
        ShadowSystemClock.advanceBy(Duration.ofMillis(5));
        shadowOf(activity).clickMenuItem(R.id.save);
        assertEquals(2, folder.listFiles().length);
    }

    @Test
    public void shareSendsTheCardAsAJpegThroughTheFileProvider() {
        MainActivity activity = start(0);
        enterName(activity, "Mia");
        File blocked = new File(Environment.getExternalStorageDirectory(), "Imagedemo.jpg");
        // mkdirs returning true shows the path was free. A directory now sits where the share
        // image is written, so that write fails.
        assertTrue(blocked.mkdirs());
        // Clears earlier recorded starts so that the null check below only sees what share starts.
        shadowOf(activity).clearNextStartedActivities();
        shadowOf(activity).clickMenuItem(R.id.share);
        // When the write fails, no chooser may start and the failure toast must appear.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Your Card is Not shared", ShadowToast.getTextOfLatestToast());
        assertTrue(blocked.delete());

        // With the directory deleted, share must wrap an ACTION_SEND of image/jpeg in a chooser.
        // The stream must be a content Uri from the app's FileProvider authority, not a file path.
        shadowOf(activity).clickMenuItem(R.id.share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("com.namemeanings.namefacts.provider", uri.getAuthority());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Imagedemo.jpg").length() > 0);
    }
}
