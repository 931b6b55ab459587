/*
 * Maps one ResultSet row by handing it, with a fixed attribute array, to a ResultHandler. The mode
 * set at construction chooses between read and readInto, and the Set argument is ignored.
 */
package orm;

import java.sql.ResultSet;
import java.util.Set;

import io.requery.meta.Attribute;

public final class QueryDispatcher implements QueryMapper {
    public final Attribute[] columns;
    public final int mode;
    public final ResultHandler handler;

    public QueryDispatcher(ResultHandler resultHandler, Attribute[] attributes, int mode) {
        this.mode = mode;
        this.handler = resultHandler;
        this.columns = attributes;
    }

    @Override
    public final Object map(ResultSet resultSet, Set set) {
        int mode = this.mode;
        Attribute[] attributes = this.columns;
        ResultHandler resultHandler = this.handler;
        // Mode 0 reads a new value; any other mode reads without a target instance
        switch (mode) {
            case 0:
                return resultHandler.read(resultSet, attributes);
            default:
                // Any nonzero mode lands here and passes null as the target instance.
                return resultHandler.readInto(null, resultSet, attributes);
        }
    }
}
