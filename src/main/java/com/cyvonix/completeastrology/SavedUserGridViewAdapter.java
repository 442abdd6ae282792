/*
 * Shows saved birth records as square grid cells in a RecyclerView, reading each row's name, date,
 * hour, minute and time flag from parallel DataBaseHelper lists by adapter position. Cell, icon
 * and text sizes are worked out at bind time from MainActivity's static screen width and the
 * device's screen-size class. The delete icon removes a record through the helper, tells the
 * adapter, and shows MainActivity's empty-state text once no records remain. Tapping a cell opens
 * SecondActivity with that record's date, time and birth-time flag. The language code is read once
 * in the constructor and sent with each analytics event.
 */
package com.cyvonix.completeastrology;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Locale;

public class SavedUserGridViewAdapter extends RecyclerView.Adapter<SavedUserGridViewAdapter.UserAdapterHolder> {

    private Context context;
    DataBaseHelper dataBaseHelper;
    /**
     * Copied from MainActivity on every bind and shared by all instances because they are static.
     */
    static int screenWidth, screenHeight;
    /**
     * Overwritten on each bind, so it holds only the flag of the row bound last.
     */
    Boolean istimeselected = false;
    FirebaseAnalytics mFirebaseAnalytics;

    ArrayList<String> userNames;

    /**
     * Static, so the adapter constructed most recently sets the language code for every instance.
     */
    static String trans;

    public SavedUserGridViewAdapter(Context context, DataBaseHelper dataBaseHelper) {
        this.context = context;
        this.dataBaseHelper = dataBaseHelper;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);
        Locale current = context.getResources().getConfiguration().locale;
        // getLanguage gives the bare language code, for example "en" for an English locale.
        trans = current.getLanguage();
    }

    @Override
    public SavedUserGridViewAdapter.UserAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_user_data_linearlayout, parent, false);
        return new UserAdapterHolder(view);
    }

    @Override
    public void onBindViewHolder(UserAdapterHolder holder, final int position) {

        // MainActivity must have stored its screen size before the first bind; a width of 0 would
        // make every size below negative.
        screenWidth = MainActivity.screenWidth;
        screenHeight = MainActivity.screenHeight;

        // Square cell at about half the screen width, e.g. 1080 px gives 1080 / 2 - 20 = 520 px,
        // so two cells fit per row.
        holder.relativeLayout.getLayoutParams().width = screenWidth / 2 - 20;
        holder.relativeLayout.getLayoutParams().height = holder.relativeLayout.getLayoutParams().width;

        // The icon is also square, e.g. 1080 / 3 - 70 = 290 px.
        holder.userIcon.getLayoutParams().width = screenWidth / 3 - 70;
        holder.userIcon.getLayoutParams().height = holder.userIcon.getLayoutParams().width;
        // Below extra-large screens the text is the cell width in dp over 14, e.g. a 520 px cell
        // at density 3 gives about 12 sp.
        float density = context.getResources().getDisplayMetrics().density;
        if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {

            // On extra-large screens the size is integer cell width / 13 - 35, e.g. a 780 px cell
            // gives 60 - 35 = 25 sp.
            holder.userNameTextView.setTextSize(holder.relativeLayout.getLayoutParams().width / 13 - 35);
            holder.userBirthDayTextView.setTextSize(holder.relativeLayout.getLayoutParams().width / 13 - 35);
            holder.userBirthTimeTextView.setTextSize(holder.relativeLayout.getLayoutParams().width / 13 - 35);

            // Delete icon is square, e.g. 1600 px width gives 160 - 55 = 105 px.
            holder.userDeleteIcon.getLayoutParams().width = screenWidth / 10 - 55;
            holder.userDeleteIcon.getLayoutParams().height = holder.userDeleteIcon.getLayoutParams().width;

        } else if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {

            holder.userNameTextView.setTextSize(holder.relativeLayout.getLayoutParams().width / density / 14);
            holder.userBirthDayTextView.setTextSize(holder.relativeLayout.getLayoutParams().width / density / 14);
            holder.userBirthTimeTextView.setTextSize(holder.relativeLayout.getLayoutParams().width / density / 14);

            holder.userDeleteIcon.getLayoutParams().width = screenWidth / 10 - 55;
            holder.userDeleteIcon.getLayoutParams().height = holder.userDeleteIcon.getLayoutParams().width;

        } else {

            holder.userNameTextView.setTextSize(holder.relativeLayout.getLayoutParams().width / density / 14);
            holder.userBirthDayTextView.setTextSize(holder.relativeLayout.getLayoutParams().width / density / 14);
            holder.userBirthTimeTextView.setTextSize(holder.relativeLayout.getLayoutParams().width / density / 14);

            // Smaller screens subtract less, e.g. 1080 px width gives 108 - 20 = 88 px.
            holder.userDeleteIcon.getLayoutParams().width = screenWidth / 10 - 20;
            holder.userDeleteIcon.getLayoutParams().height = holder.userDeleteIcon.getLayoutParams().width;

        }

        holder.userNameTextView.setText(dataBaseHelper.getName().get(position));
        // Shows only the first ten characters of the stored date; a shorter value would throw
        // StringIndexOutOfBoundsException.
        holder.userBirthDayTextView.setText(dataBaseHelper.getDob().get(position).toString().substring(0, 10));
        // The time flag is compared as the string "1"; any other value shows "N/A".
        if (dataBaseHelper.gettimeselected().get(position).equals("1")) {
            istimeselected = true;
            // Hour and minute are joined without zero padding, e.g. 9 and 5 show as "9:5".
            holder.userBirthTimeTextView.setText(String.valueOf(dataBaseHelper.gethour().get(position)) + ":" + String.valueOf(dataBaseHelper.getmin().get(position)));
        } else {
            istimeselected = false;
            holder.userBirthTimeTextView.setText("N/A");
        }

        holder.userDeleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The position was captured when this holder was bound, so later rows depend on
                // the rebind below to get their new positions.
                dataBaseHelper.deletedata(position);
                notifyItemRemoved(position);
                // Rebinds the rows after the removed one so their click listeners capture their
                // shifted positions.
                notifyItemRangeChanged(position, dataBaseHelper.getName().size());
                Toast.makeText(context, "Data Removed", Toast.LENGTH_SHORT).show();
                // Once the last record is gone, MainActivity's static empty-state text is shown.
                if (dataBaseHelper.getName().size() == 0) {
                    MainActivity.nosavetxt.setVisibility(View.VISIBLE);
                }

                MyApplication.eventAnalytics.trackEvent("SavedDetails", "details", "Saved_Deleted", false, true);
                MyApplication.eventAnalytics.trackEvent("SavedDetails", "languagecode", trans, false, true);
            }
        });

        holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                MyApplication.eventAnalytics.trackEvent("SavedDetails", "details", "Saved_Selected", false, true);
                MyApplication.eventAnalytics.trackEvent("SavedDetails", "languagecode", trans, false, true);

                // A captured position can pass the end after deletions, so the click is ignored in
                // that case.
                if (position < getItemCount()) {

                    Bundle bundle = new Bundle();

                    bundle.putString("selecteddate", dataBaseHelper.getDob().get(position).toString());
                    bundle.putInt("hour", dataBaseHelper.gethour().get(position));
                    bundle.putInt("min", dataBaseHelper.getmin().get(position));
                    // birth time flag of the clicked entry, not of the last bound one
                    bundle.putBoolean("birthtime", dataBaseHelper.gettimeselected().get(position).equals("1"));

                    Intent intent = new Intent(context, SecondActivity.class);
                    intent.putExtras(bundle);
                    // The same bundle goes both into the intent extras and into the options
                    // argument of startActivity.
                    view.getContext().startActivity(intent, bundle);
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        // An empty list returns 0, the same value size() would give.
        if (dataBaseHelper.getName().isEmpty()) {
            return 0;
        }
        return dataBaseHelper.getName().size();
    }

    /**
     * Looks up each child view once per inflated cell, so binds only set sizes, text and
     * listeners.
     */
    public class UserAdapterHolder extends RecyclerView.ViewHolder {
        TextView userNameTextView, userBirthDayTextView, userBirthTimeTextView;
        ImageView userIcon, userDeleteIcon;
        RelativeLayout relativeLayout;
        LinearLayout userInfo;

        public UserAdapterHolder(View itemView) {
            super(itemView);
            userNameTextView = (TextView) itemView.findViewById(R.id.userName);
            userBirthDayTextView = (TextView) itemView.findViewById(R.id.userBirthdate);
            userBirthTimeTextView = (TextView) itemView.findViewById(R.id.userBirthTime);
            userDeleteIcon = (ImageView) itemView.findViewById(R.id.deleteUser);
            userIcon = (ImageView) itemView.findViewById(R.id.userIcon);
            relativeLayout = (RelativeLayout) itemView.findViewById(R.id.saved_userdata_recyclerview);
            userInfo = (LinearLayout) itemView.findViewById(R.id.userInfo);
        }
    }
}
