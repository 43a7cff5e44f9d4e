package com.milanix.objet;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's favourite radios, stored as JSON by MyBddParam (slot FAVORIS): their ids.
 */
public class Favoris {

    public List<Integer> ID_RADIOS = new ArrayList<>();

    public Favoris() {
    }
}
