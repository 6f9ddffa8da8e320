/*
 * Checks the launcher-to-card handoff: the grid shows one cell per entry in back, and tapping cell
 * 4 sends pos 4 to MainActivity. A MainActivity built from that intent must use back[4] as its
 * layout background.
 */
package com.example.ganesha.meaningofname;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SelectBackgroundTest {

    @Test
    public void tappingABackgroundOpensTheCardOnIt() {
        Select_Background select = Robolectric.setupActivity(Select_Background.class);
        assertEquals(select.back.length, select.grid.getAdapter().getCount());
        // The child count matching shows the cells were laid out, which performItemClick on
        // getChildAt needs.
        assertEquals(select.back.length, select.grid.getChildCount());

        select.grid.performItemClick(select.grid.getChildAt(4), 4, 0);
        Intent intent = shadowOf(select).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(4, intent.getIntExtra("pos", -1));

        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        View card = main.findViewById(R.id.main_layout);
        // getCreatedFromResId gives the resource the background drawable was loaded from, so it is
        // compared with the drawable id itself.
        assertEquals(select.back[4], shadowOf(card.getBackground()).getCreatedFromResId());
    }
}
