/*
 * Shows a vertical list of five bundled background images. Tapping a row saves that row's position
 * as the chosen background and closes the screen.
 */
package com.brivetix.diaro;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.activity.SplashPinLockActivity;
import com.utils.AlarmUtils;
import com.utils.SettingPrefrenceValue;

import java.util.ArrayList;

public class SelectBackground extends AppCompatActivity {


    @Override
    protected void onRestart() {
        // If the stored visible status still equals back_activity, which onCreate saves,
        // SplashPinLockActivity is started. The call with 4000L and the same tag follows in every
        // case.
        super.onRestart();

        if (SettingPrefrenceValue.getActivityVisibleStatus(SelectBackground.this).equals("back_activity")) {
            startActivity(new Intent(getApplicationContext(), SplashPinLockActivity.class));
        }

        AlarmUtils.startAlarm(this, 4000L, "back_activity");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_background);
        SettingPrefrenceValue.SaveActivityVisibleStatus("back_activity", this);
        // The saved value depends on this order. SaveBackground stores the position, from 0 for
        // image11 to 4 for imageback55, so reordering the list changes which image a stored index
        // picks.
        ArrayList<Integer> list = new ArrayList<>();


        list.add(R.drawable.image11);
        list.add(R.drawable.imageback22);
        list.add(R.drawable.imageback33);
        list.add(R.drawable.imageback44);
        list.add(R.drawable.imageback55);


        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // The RecyclerView's own size does not change with its contents, so fixed size is
        // declared.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);

        recyclerView.setLayoutManager(linearLayoutManager);

        MyRecyclerAdapter recyclerAdapter = new MyRecyclerAdapter(SelectBackground.this, list);
        recyclerView.setAdapter(recyclerAdapter);


    }


    /**
     * Binds each drawable id to a row. Both the row cover and its name label save the row's
     * position and close the screen.
     */
    public class MyRecyclerAdapter extends RecyclerView.Adapter<MyRecyclerAdapter.ViewHolder> {

        private ArrayList<Integer> list;
        private Context context;
        private int lastPosition = -1;


        public MyRecyclerAdapter(Context context, ArrayList<Integer> list) {
            this.list = list;

            this.context = context;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.select_background_list_item, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {


            // The drawable is set as the view's background, not its image source.
            holder.imageView.setBackgroundResource(list.get(position));


            holder.lnCover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Toast.makeText(context, "Background Selected ", Toast.LENGTH_SHORT).show();
                    // position is the final parameter captured at bind time. finish() here belongs
                    // to the enclosing activity, so the picker closes right after saving.
                    SettingPrefrenceValue.SaveBackground(context, position);
                    finish();
                }
            });

            holder.textView_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Toast.makeText(context, "Background Selected ", Toast.LENGTH_SHORT).show();
                    SettingPrefrenceValue.SaveBackground(context, position);
                    finish();
                }
            });

        }

        @Override
        public int getItemCount() {
            return list.size();
        }


        /**
         * Looks up the row's cover layout, name label and image once per inflated row view.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            ImageView imageView;

            public TextView textView_name;
            public RelativeLayout lnCover;

            public ViewHolder(View v) {

                super(v);
                lnCover = (RelativeLayout) v.findViewById(R.id.lnCover);
                textView_name = (TextView) v.findViewById(R.id.textView_name);
                imageView = (ImageView) v.findViewById(R.id.my_imag_view);
            }
        }


    }
}
