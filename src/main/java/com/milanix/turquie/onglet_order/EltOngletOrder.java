/*
 * Pairs a tab label shown to the user with the order key that drives the tab selection and the
 * radio list ordering.
 */
package com.milanix.turquie.onglet_order;

import com.milanix.turquie.MainActivity;

public class EltOngletOrder {
    MainActivity mainActivity;
    public String libelle;
    String order;

    public EltOngletOrder(MainActivity mainActivity, String libelle, String order) {
        this.mainActivity = mainActivity;
        this.libelle = libelle;
        this.order = order;
    }

    public String getOrder() {
        return this.order;
    }
}
