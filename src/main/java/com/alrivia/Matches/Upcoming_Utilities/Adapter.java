/*
 * Binds upcoming-match Models to rows of the recycler_upcoming layout, showing the match type, the
 * date and time stacked on two lines, and the two team names. Only position-based binding is done,
 * with no click handling.
 */
package com.alrivia.Matches.Upcoming_Utilities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrivia.R;

import java.util.List;

public class Adapter extends RecyclerView.Adapter<Adapter.MyHolder> {

    Context context;
    List<Model> models;

    public Adapter(List<Model> models, Context context) {
        this.models = models;
        this.context=context;
    }

    @Override
    public int getItemCount() {
        // Counts the caller's list directly, so changes to it need a notify call before
        // RecyclerView sees them.
        return models.size();
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, final int position) {
        Model model=models.get(position);

        holder.typeView.setText(model.type);
        // The newline puts the date above the time in the same view; a null field shows as "null".
        holder.timeView.setText(model.date+"\n"+model.time);
        holder.nickname1View.setText(model.team_1);
        holder.nickname2View.setText(model.team_2);
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view= LayoutInflater.from(context).inflate(R.layout.recycler_upcoming,parent,false);
        return new MyHolder(view);
    }

    class MyHolder extends RecyclerView.ViewHolder {

        TextView typeView,nickname1View,nickname2View,timeView;
        ImageView team1Logo,team2Logo;

        public MyHolder(View itemView) {
            super(itemView);

            typeView=itemView.findViewById(R.id.type);
            timeView=itemView.findViewById(R.id.time);
            nickname1View=itemView.findViewById(R.id.nickname_1);
            team1Logo=itemView.findViewById(R.id.team_1_logo);
            nickname2View=itemView.findViewById(R.id.nickname_2);
            team2Logo=itemView.findViewById(R.id.team_2_logo);
        }
    }
}
