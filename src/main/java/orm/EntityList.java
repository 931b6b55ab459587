/*
 * An ArrayList of plain objects that also takes on the kc.w_2 interface, with no added behavior.
 */
package orm;

import java.util.ArrayList;

public final class EntityList<E> extends ArrayList<Object> implements kc.w_2<E> {
}
