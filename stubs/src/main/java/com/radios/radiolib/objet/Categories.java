// Stand-in for the maker's radiolib Categories: the answer of the "categories" call.
package com.radios.radiolib.objet;

public class Categories {

    public Categorie[] CATEGORIES;
}
