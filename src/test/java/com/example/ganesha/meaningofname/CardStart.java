/*
 * Runs the app end to end under Robolectric and prints the finished card. launch turns a captured
 * Intent into a started activity, because Robolectric only records startActivity calls and starts
 * nothing. The flow is fixed: resolve the package's launch intent, tap cell pos in the grid, then
 * launch the intent that tap recorded. Next it fills the name dialog MainActivity opened during
 * setup and idles the main looper so the card text is set. Last it clicks the save menu item and
 * copies the first file in the Card folder.
 */
package com.example.ganesha.meaningofname;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * The app's start in its host, Robolectric (not a test; left out of the default test run):
 * mvn -q test -Dtest=CardStart -Dname=Ganesha -Dpos=0
 * Opens the launcher, taps background pos, enters name, prints the card, saves it and copies the
 * JPEG to target/card.jpg.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CardStart {

    /**
     * Loads the component's class by name and checks it is an Activity. setup() then drives it
     * through create, start and resume.
     */
    private Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void run() throws Exception {
        // Both values come from -D system properties, with defaults. A pos that is not a number
        // makes parseInt throw NumberFormatException.
        String name = System.getProperty("name", "Ganesha");
        int pos = Integer.parseInt(System.getProperty("pos", "0"));
        Context app = RuntimeEnvironment.getApplication();

        Activity launcher = launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        AdapterView<?> grid = launcher.findViewById(R.id.grid);
        // getChildAt(pos) is only a laid-out cell when pos is from 0 to 5, one per entry in
        // Select_Background.back.
        grid.performItemClick(grid.getChildAt(pos), pos, 0);
        Activity card = launch(shadowOf(launcher).getNextStartedActivity());

        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.name)).setText(name);
        dialog.findViewById(R.id.ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Both TextViews hold one line per letter, so line i of each is paired. Where meanings has
        // fewer lines, a blank is printed. For example "Ganesha" gives seven rows, G through A,
        // each beside a meaning.
        String[] letters = ((TextView) card.findViewById(R.id.charname)).getText().toString().split("\n");
        String[] meanings = ((TextView) card.findViewById(R.id.charnamemeaning)).getText().toString().split("\n");
        for (int i = 0; i < letters.length; i++) {
            System.out.println(letters[i] + "  " + (i < meanings.length ? meanings[i] : ""));
        }

        shadowOf(card).clickMenuItem(R.id.save);
        // listFiles returns null when the Card folder was not created, and the lookup of saved[0]
        // then throws.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "Card").listFiles();
        // The relative path target resolves against the working directory, which Maven sets to the
        // project root.
        File out = new File("target", "card.jpg");
        Files.copy(saved[0].toPath(), out.toPath(), StandardCopyOption.REPLACE_EXISTING);
        System.out.println("Saved " + saved[0].getName() + ", copied to " + out.getAbsolutePath());
    }
}
