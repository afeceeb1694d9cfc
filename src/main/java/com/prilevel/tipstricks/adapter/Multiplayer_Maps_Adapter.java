/*
 * Fills a RecyclerView with multiplayer map entries using the single_row_map layout. Each row gets
 * the map's name and a Glide-loaded image. A tap on the card starts the webview activity with the
 * map's data URL under "url". The list passed to the constructor is the one read at bind time.
 */
package com.prilevel.tipstricks.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.prilevel.tipstricks.R;
import com.prilevel.tipstricks.model.Multiplayer_Maps_Model;
import com.prilevel.tipstricks.webview;

import java.util.ArrayList;
import java.util.List;

public class Multiplayer_Maps_Adapter extends RecyclerView.Adapter<Multiplayer_Maps_Adapter.Multiplayer_Maps_Viewholder> {

    // View Holder For Multiplayer Maps
    public class Multiplayer_Maps_Viewholder extends RecyclerView.ViewHolder {
        TextView name;
        ImageView imageView;
        CardView cardView;

        /**
         * Resolves the row's name, image and card views once per holder. Later binds reuse these
         * references instead of searching the view tree.
         */
        public Multiplayer_Maps_Viewholder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            imageView = itemView.findViewById(R.id.imageView);
            cardView =itemView.findViewById(R.id.card);
        }
    }


    // Variable
    private Context context;
    private List<Multiplayer_Maps_Model> list = new ArrayList<>();

    // Constructor
    public Multiplayer_Maps_Adapter(Context context, List<Multiplayer_Maps_Model> list) {
        this.context = context;
        // The list is stored by reference, so the caller's later edits appear only after it
        // notifies the adapter.
        this.list = list;
    }

    @Override
    public Multiplayer_Maps_Viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);   // Using context
        // The parent is passed only for layout params; RecyclerView adds the row, hence false.
        View view = layoutInflater.inflate(R.layout.single_row_map, parent, false);     //single_row_map layout
        return new Multiplayer_Maps_Viewholder(view);
    }

    @Override
    public void onBindViewHolder(Multiplayer_Maps_Viewholder holder, int position) {

        // position is supplied by RecyclerView and lies between 0 and getItemCount() - 1.
        Multiplayer_Maps_Model model = list.get(position);  // calling a model class

        Glide.with(context).load(model.getImage_url()).into(holder.imageView);
        holder.name.setText(model.getName());

        // Replacing the listener on each bind keeps a recycled card tied to the model now bound to
        // it.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(context, webview.class);
                intent.putExtra("url", model.getData_url());
                context.startActivity(intent);

            }
        });

    }

    @Override
    public int getItemCount() {
        // The row count follows the list size directly.
        return list.size();
    }
}
