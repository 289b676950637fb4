// Stand-in for MultiType 3 (me.drakeet.multitype.Items): the item list a MultiTypeAdapter shows.
package me.drakeet.multitype;

import java.util.ArrayList;

public class Items extends ArrayList<Object> {

    public Items() {
        super();
    }
}
