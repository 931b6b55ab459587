/*
 * Collects statement parameters as two parallel lists, each put adding an expression and its value
 * together, so index i in both lists refers to the same parameter. Equality, hash and text use
 * only the values, so two sets binding the same values to different expressions are equal.
 */
package orm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

import io.requery.query.Expression;

public final class BoundParams {
    public final ArrayList<Expression<?>> columns = new ArrayList<>();
    public final ArrayList<Object> values = new ArrayList<>();

    public final <V> void put(Expression<V> expression, V v) {
        this.columns.add(expression);
        this.values.add(v);
    }

    public final boolean equals(Object obj) {
        if ((obj instanceof BoundParams) && Objects.equals(this.values, ((BoundParams) obj).values)) {
            return true;
        } else {
            return false;
        }
    }

    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.values});
    }

    public final String toString() {
        // Renders the values as a bracketed, comma-separated list; for example, values 1 and "a"
        // give "[1, a]", and no values give "[]".
        StringBuilder sb2 = new StringBuilder("[");
        int index = 0;
        while (true) {
            ArrayList<Object> arrayList = this.values;
            if (index >= arrayList.size()) {
                return sb2.append("]").toString();
            }
            Object obj = arrayList.get(index);
            if (index > 0) {
                sb2.append(", ");
            }
            sb2.append(String.valueOf(obj));
            index++;
        }
    }
}
