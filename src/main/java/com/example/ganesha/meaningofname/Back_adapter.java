/*
 * Supplies one row view per drawable resource ID in the array it is given, showing that drawable
 * in the row's back_img image. getCount is the array length; getItem always gives null and
 * getItemId always 0, so rows are identified only by position.
 */
package com.example.ganesha.meaningofname;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class Back_adapter extends BaseAdapter {

    Activity activity;
    int []backname;
    public Back_adapter(Activity activity,int[] backdata){
        this.activity=activity;
        backname=backdata;
    }
    @Override
    public int getCount() {
        return backname.length;
    }

    @Override
    public Object getItem(int position) {
        return null ;
    }

    @Override
    public long getItemId(int position) {
        return 0 ;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater in =(LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A recycled row is reused as it is and only its image is replaced, so back_item is
        // inflated only when no row is passed in.
        if (convertView==null){
            convertView=in.inflate(R.layout.back_item,null);
        }
        ImageView mimg=convertView.findViewById(R.id.back_img);
        mimg.setImageResource(backname[position]);
        return convertView;
    }
}
