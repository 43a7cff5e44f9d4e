package com.milanix.objet;

import com.radios.radiolib.objet.UneRadio;

/**
 * A list of radios as the "radios" call returns it, also the form in which the list is cached.
 */
public class JsonData {

    public UneRadio[] RADIOS;

    public JsonData() {
    }
}
