package com.milanix.objet;

import java.util.ArrayList;
import java.util.List;

// The user's favourite radio ids, stored as JSON by MyBddParam.
public class Favoris {

    /**
     * A new instance starts with an empty list, not null.
     */
    public List<Integer> ID_RADIOS = new ArrayList<>();
}
