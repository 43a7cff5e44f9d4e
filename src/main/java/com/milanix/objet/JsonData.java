package com.milanix.objet;

import com.radios.radiolib.objet.UneRadio;

// A "radios" answer, also the cached list's form.
public class JsonData {

    /**
     * Left null unless filled in; no default array is given.
     */
    public UneRadio[] RADIOS;
}
