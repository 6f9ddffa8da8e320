/*
 * Builds the launcher screen: onCreate fills a GridView from the drawable ids in back through
 * Back_adapter and sets a click listener. The listener hands the tapped position to MainActivity
 * as the int extra "pos".
 */
package com.example.ganesha.meaningofname;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

/**
 * The launcher: shows the backgrounds in a grid. Tapping one opens MainActivity on it, passing its
 * index in back as "pos".
 */
public class Select_Background extends AppCompatActivity {

    /**
     * The order here is the contract with MainActivity: it gets only the index, so reordering this
     * array changes which background each pos opens. SelectBackgroundTest checks that pos 4 gives
     * back[4].
     */
    int[] back = {R.drawable.back1, R.drawable.back2, R.drawable.back3,
            R.drawable.back4, R.drawable.back5, R.drawable.back6};
    GridView grid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_background);
        grid = findViewById(R.id.grid);
        grid.setAdapter(new Back_adapter(this, back));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(Select_Background.this, MainActivity.class);
                // The grid position is sent as the index into back. A tap on the fifth cell sends
                // pos 4.
                intent.putExtra("pos", position);
                startActivity(intent);
            }
        });
    }
}
