/*
 * Binds redeem-history records to rows of redeem_history_row. The id, reference number, date, cp,
 * player id and notes are copied into text views. The notes text and its heading are hidden when
 * the notes are empty. A numeric status picks both the status label and the icon. No click
 * handling is attached to these rows.
 */
package com.prilevel.tipstricks.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prilevel.tipstricks.R;
import com.prilevel.tipstricks.model.Redeem_History_Model;

import java.util.ArrayList;
import java.util.List;

public class Redeem_History_Adapter extends RecyclerView.Adapter<Redeem_History_Adapter.Redeem_History_Viewholder> {

    //view holder class for redeem history

    public class Redeem_History_Viewholder extends RecyclerView.ViewHolder {
        TextView idTV, reference_numberTV, dateTV, cpTV, player_idTV, statusTV, notesTV;
        ImageView imageView;
        TextView notes_head;

        /**
         * Caches every text view plus the status icon and notes heading for reuse on each bind.
         */
        public Redeem_History_Viewholder(View itemView) {
            super(itemView);

            idTV = itemView.findViewById(R.id.idTV);
            reference_numberTV = itemView.findViewById(R.id.reference_numberTV);
            dateTV = itemView.findViewById(R.id.date_TV);
            cpTV = itemView.findViewById(R.id.cpTV);
            player_idTV = itemView.findViewById(R.id.player_idTV);
            statusTV = itemView.findViewById(R.id.order_statusTV);
            notesTV = itemView.findViewById(R.id.notesTV);
            imageView = itemView.findViewById(R.id.myimageView);
            notes_head = itemView.findViewById(R.id.notes_headTV);

        }
    }


    //variables
    private Context context;
    private List<Redeem_History_Model> list = new ArrayList<>();

    //constructors
    public Redeem_History_Adapter(Context context, List<Redeem_History_Model> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public Redeem_History_Viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.redeem_history_row, parent, false);
        return new Redeem_History_Viewholder(view);
    }

    @Override
    public void onBindViewHolder(Redeem_History_Viewholder holder, int position) {
        // Each bind overwrites the holder's views with this record, since the holder may still
        // show an earlier record.
        Redeem_History_Model model = list.get(position);

        //set data in views

        holder.idTV.setText("" + model.getId());
        holder.reference_numberTV.setText(model.getReference_number());
        holder.dateTV.setText(model.getDate());
        holder.cpTV.setText(model.getCp());
        holder.player_idTV.setText(model.getPlayer_id());
        // getNotes must not return null, because equals is called on it directly below.
        holder.notesTV.setText(model.getNotes());

        //hide notes when there are none
        if (model.getNotes().equals("")) {
            // The text and its heading are switched together, and GONE removes their space from
            // the row. The else branch restores both because a recycled holder may have been
            // hidden for an earlier record.
            holder.notesTV.setVisibility(View.GONE);
            holder.notes_head.setVisibility(View.GONE);

        } else {
            holder.notesTV.setVisibility(View.VISIBLE);
            holder.notes_head.setVisibility(View.VISIBLE);
        }

        //set status according to redeem request
        //required 0 ,1 or 2

        if (model.getStatus() == 0) {

            // Status 0 shows "Pending" with the history icon. The three checks are separate ifs,
            // but only one can match a given status value.
            holder.statusTV.setText("Pending");
            holder.imageView.setImageResource(R.drawable.history);

        }
        if (model.getStatus() == 1) {
            holder.statusTV.setText("Rewarded");
            // Status 1 pairs the "Rewarded" text with the order_confirmed drawable.
            holder.imageView.setImageResource(R.drawable.order_confirmed);
        }
        if (model.getStatus() == 2) {
            // Status 2 pairs the "Canceled" text with the order_canceled drawable.
            holder.statusTV.setText("Canceled");
            holder.imageView.setImageResource(R.drawable.order_canceled);
        }

    }

    @Override
    public int getItemCount() {
        // The row count is the list size, with one history entry per row.
        return list.size();
    }
}
