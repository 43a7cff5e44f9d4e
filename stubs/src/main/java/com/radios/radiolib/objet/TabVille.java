// Stand-in for the maker's radiolib TabVille: one page of the "villes" call.
package com.radios.radiolib.objet;

public class TabVille {

    public Ville[] VILLES;
}
