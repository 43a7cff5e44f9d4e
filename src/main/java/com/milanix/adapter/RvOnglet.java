/*
 * Shows a row of tab labels from mList, a public list filled by the caller, and draws the one
 * whose getOrder() equals selectedOnglet as selected. selectedOnglet starts from the stored
 * parameter read in the constructor. A click only forwards the element to onEvent and scrolls the
 * layout manager given through setLayoutManager. The highlight therefore moves only when the
 * caller changes selectedOnglet and the rows are rebound.
 */
package com.milanix.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.milanix.turquie.MainActivity;
import com.milanix.turquie.R;
import com.milanix.turquie.onglet_order.EltOngletOrder;
import com.obtalin.ravenesslibrary.divers.MyFonts;

import java.util.ArrayList;
import java.util.List;

public class RvOnglet extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int ITEM_ONGLET = 0;
    public List<EltOngletOrder> mList = new ArrayList<>();
    /**
     * Stays null until setLayoutManager is called, and it is used on every click, so it has to be
     * set before rows can be clicked.
     */
    LinearLayoutManager layoutManager;
    public String selectedOnglet;
    MainActivity mainActivity;

    OnEvent onEvent;

    public RvOnglet(MainActivity mainActivity, OnEvent onEvent) {
        this.onEvent = onEvent;
        this.mainActivity = mainActivity;
        selectedOnglet = mainActivity.myBddParam.getOngletOrderSelected();
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.elt_onglet_order, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {

        try {
            final EltOngletOrder eltOngletOrder = mList.get(position);


            switch (holder.getItemViewType()) {

                case ITEM_ONGLET:

                    ((MyViewHolder) holder).update(eltOngletOrder, position);

                    break;
            }


        } catch (Exception e) {
            e.printStackTrace();

        }

    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public View v;

        private TextView tv_libelle;


        public MyViewHolder(View v) {
            super(v);

            this.v = v;

            MyFonts.setFontForAll(v, mainActivity.mf.getDefautBold());

            tv_libelle = v.findViewById(R.id.tv_libelle);
        }


        public void update(final EltOngletOrder eltOngletOrder, final int position) {
            try {

                tv_libelle.setText(eltOngletOrder.libelle);

                tv_libelle.invalidate();
                tv_libelle.requestLayout();
                tv_libelle.setTextColor(selectedOnglet.equals(eltOngletOrder.getOrder()) ? ContextCompat.getColor(mainActivity, R.color.onglet_order_libelle_selected) : ContextCompat.getColor(mainActivity, R.color.onglet_order_libelle_unselected));
                // Resource 0 removes the background, so a recycled view that was drawn as selected
                // loses its highlight when it now shows another tab.
                tv_libelle.setBackgroundResource(selectedOnglet.equals(eltOngletOrder.getOrder()) ? R.drawable.bg_onlget_order_selected : 0);


                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        onEvent.onOngletSelected(eltOngletOrder);


                        // The first and last tabs scroll to themselves, and inner tabs scroll one
                        // step beyond so a neighbour stays visible. With five tabs, clicking index
                        // 1 scrolls to 0, index 3 scrolls to 4, and index 4 scrolls to 4.
                        if (position <= 0 || position >= mList.size() - 1) {
                            layoutManager.scrollToPosition(position);
                        } else {
                            // Inside this branch position is at least 1, so this case is only
                            // position 1, which scrolls to the first tab.
                            if (position < 2) {
                                layoutManager.scrollToPosition(position - 1);
                            } else {
                                layoutManager.scrollToPosition(position + 1);
                            }
                        }


                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }


    public interface OnEvent {
        void onOngletSelected(EltOngletOrder eltOngletOrder);

    }
}
