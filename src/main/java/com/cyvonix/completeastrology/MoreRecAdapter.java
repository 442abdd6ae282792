/*
 * Shows app icons in a RecyclerView built from three parallel lists: links, icons and titles,
 * matched by position. Tapping an icon logs its title through the shared EventAnalytics instance
 * and opens its link with an ACTION_VIEW intent.
 */
package com.cyvonix.completeastrology;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class MoreRecAdapter extends RecyclerView.Adapter<MoreRecAdapter.ViewHolder> {

    ArrayList<Bitmap> imgs;
    ArrayList<String> txt,links;
    /**
     * Static, so every new adapter overwrites it with the language of the current resource
     * configuration.
     */
    public static String trans;
    Context context; Typeface typeface;

    public MoreRecAdapter(Context context, ArrayList<String> links, ArrayList<Bitmap> imgs, ArrayList<String> txt, Typeface typeface) {
        this.context = context;
        this.links = links;
        this.imgs = imgs;
        this.txt = txt;
        this.typeface = typeface;
        trans = context.getResources().getConfiguration().locale.getLanguage();

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.more_card, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.img.setImageBitmap(imgs.get(position));
        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is looked up when the click happens, not when the row is bound, so
                // later changes to the list still map to the right entry. Because addintoValue is
                // true, the title is prefixed with the language code for de, fr, hi and pt.
                MyApplication.eventAnalytics.trackEvent("MoreApps", "icon", txt.get(holder.getAdapterPosition())+"",false, true);
                Uri uri = Uri.parse(links.get(holder.getAdapterPosition()));
                Intent intent = new Intent (Intent.ACTION_VIEW,uri);
                // If the adapter was given a context that is not an Activity, starting an activity
                // without FLAG_ACTIVITY_NEW_TASK throws.
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        // The count comes from the icons alone, so links and txt must be at least as long.
        return imgs.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView img;
        public TextView text;

        /**
         * Both views are looked up once per holder and reused every time the row is bound again.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.more_img);
            text = (TextView) itemView.findViewById(R.id.more_text);
        }
    }
}
