package orm;

import java.sql.ResultSet;

import io.requery.meta.Attribute;

/**
 * Reads the listed attributes of the current row: read makes a new value, readInto fills the given
 * one (a null target makes a new one too).
 */
public interface ResultHandler {
    Object read(ResultSet resultSet, Attribute<?, ?>[] attributes);

    Object readInto(Object target, ResultSet resultSet, Attribute<?, ?>[] attributes);
}
