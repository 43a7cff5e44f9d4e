// Stand-in for the maker's radiolib Categorie: one station category from the "categories" call.
package com.radios.radiolib.objet;

public class Categorie {

    public int ID;
    public String LIBELLE = "";

    // ID 0 = no category filter.
    public static Categorie createDefautAll(String libelle) {
        Categorie categorie = new Categorie();
        categorie.ID = 0;
        categorie.LIBELLE = libelle;
        return categorie;
    }
}
