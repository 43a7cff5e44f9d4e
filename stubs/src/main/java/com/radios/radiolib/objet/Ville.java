// Stand-in for the maker's radiolib Ville: one city from the "villes" / "ville_nearest" calls.
package com.radios.radiolib.objet;

public class Ville {

    public String ID = "";
    public String LIBELLE = "";
    public String REGION = "";
    public double LATITUDE;
    public double LONGITUDE;

    // "City (Region)", or just the city when the region is empty.
    public String getComplet() {
        String libelle = LIBELLE == null ? "" : LIBELLE;
        if (REGION == null || REGION.isEmpty())
            return libelle;
        return libelle + " (" + REGION + ")";
    }
}
