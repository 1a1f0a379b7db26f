/*
 * Binds a list of news Models to rows of the recycler_news layout. Each row shows the title, the
 * summary, the image through Glide, and a date reformatted from a UTC timestamp into local
 * "dd/MM/yyyy · hh:mm a" text. Tapping a row starts Details with the title, image, content and the
 * already formatted date, so the detail screen shows the same date text as the row and does no
 * parsing itself.
 */
package com.alrivia.Home_Fragments.News.News_Utilities;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.alrivia.Home_Fragments.News.Details;
import com.alrivia.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class Adapter extends RecyclerView.Adapter<Adapter.MyHolder>{

    /*global variables*/
    private Context context;
    /**
     * Read directly for the count and for binding, so it must not change without the adapter being
     * notified.
     */
    private List<Model> list;

    /*constructor*/
    public Adapter(List<Model> list, Context context) {
        this.list = list;
        this.context=context;
    }

    /*get local date from UTC timestamp, falling back to the format without milliseconds*/
    private String getDate(String timestamp)throws ParseException {
        SimpleDateFormat sdf;
        try{
            sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",Locale.getDefault());
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            return new SimpleDateFormat("dd/MM/yyyy \u00B7 hh:mm a",Locale.getDefault())
                    .format(sdf.parse(timestamp));
        } catch (Exception e){
            sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'",Locale.getDefault());
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            return new SimpleDateFormat("dd/MM/yyyy \u00B7 hh:mm a",Locale.getDefault())
                    .format(sdf.parse(timestamp));
        }
    }

    /*override getItemCount method*/
    @Override
    public int getItemCount() {
        return list.size();
    }

    /*override onBindViewHolder method*/
    @Override
    public void onBindViewHolder(final MyHolder holder, int position) {
        // Final so the click listener below can capture it.
        final Model model=list.get(position);

        holder.titleView.setText(model.title);
        holder.summaryView.setText(model.summary);
        try{
            Glide.with(context)
                    .load(model.image)
                    .into(holder.imageView);
        }catch (Exception ignored){

        }
        // Starts blank, so a missing or unparseable timestamp leaves the row's time empty and
        // sends a blank date to Details.
        String date="";
        try{
            date=getDate(model.timestamp);
        } catch (Exception e){
            //continue
        }
        try{
            holder.timeView.setText(date);
        }catch (Exception ignored){

        }
        // Final copy because the anonymous listener cannot capture the reassigned date variable.
        final String publishedDate= date;
        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(context, Details.class);
                intent.putExtra("title",model.title);
                intent.putExtra("image",model.image);
                intent.putExtra("timestamp",publishedDate);
                intent.putExtra("content",model.content);
                context.startActivity(intent);
            }
        });
    }

    /*override onCreateViewHolder method*/
    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.recycler_news,parent,false);
        return new MyHolder(view);
    }

    /*ViewHolder*/
    class MyHolder extends RecyclerView.ViewHolder{
        /**
         * Looked up once per holder and reused each time RecyclerView rebinds it to another
         * position.
         */
        TextView titleView, summaryView, timeView;
        LinearLayout mainLayout;
        ImageView imageView;
        MyHolder(View itemView){
            super(itemView);

            titleView=itemView.findViewById(R.id.title);
            timeView=itemView.findViewById(R.id.time);
            summaryView=itemView.findViewById(R.id.summary);
            mainLayout=itemView.findViewById(R.id.main_layout);
            imageView=itemView.findViewById(R.id.image);
        }
    }
}
