/*
 * Provides an abstract JDBC ResultSet whose write side is fixed: each update method declared here
 * is final and throws a SQLFeatureNotSupportedException with no message, without reading its
 * arguments. Subclasses supply the read side, meaning cursor movement, getters, metadata and every
 * other interface method not declared here, and inherit this rejection unchanged. No state is
 * kept, so the outcome depends on neither call order, cursor position nor whether the set is open.
 * Each override narrows the throws clause from SQLException to SQLFeatureNotSupportedException, so
 * code holding this type can catch the narrower exception directly.
 */
package jdbc.readonly;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.NClob;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.RowId;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.SQLXML;
import java.sql.Time;
import java.sql.Timestamp;

/**
 * Base for read-only result sets: every update operation throws an {@link SQLFeatureNotSupportedException}.
 */
public abstract class ReadOnlyResultSet implements ResultSet {

    /**
     * Column indexes are not checked: index 0, a negative index or one past the last column all
     * give the same exception rather than a range error, because the body throws before any
     * argument is used.
     */
    @Override
    public final void updateArray(int columnIndex, Array array) throws SQLFeatureNotSupportedException {
        // A null Array lands here as well; the argument is neither read nor stored, so this object
        // keeps no reference to anything the caller passed.
        throw new SQLFeatureNotSupportedException();
    }

    /**
     * Like every method in this class it is final, so a subclass cannot override an update method
     * to make a single column writable; enabling writes would mean removing final here first.
     */
    @Override
    public final void updateAsciiStream(int columnIndex, InputStream stream, int length) throws SQLFeatureNotSupportedException {
        // The stream is never read, advanced or closed, so the caller still owns it and must close
        // it; the int length, even a negative one, is ignored.
        throw new SQLFeatureNotSupportedException();
    }

    @Override
    public final void updateBigDecimal(int columnIndex, BigDecimal bigDecimal) throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }

    /**
     * This is the int-length overload; long-length and length-free variants appear further down
     * and behave identically, so switching overloads changes nothing for a caller.
     */
    @Override
    public final void updateBinaryStream(int columnIndex, InputStream stream, int length) throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }

    /**
     * The Blob is not inspected or freed; whatever resources it holds stay the caller's to
     * release.
     */
    @Override
    public final void updateBlob(int columnIndex, Blob blob) throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }

    /**
     * Primitive overloads such as this cannot receive null, but the outcome matches the object
     * overloads: the value is discarded and the exception thrown.
     */
    @Override
    public final void updateBoolean(int columnIndex, boolean v) throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }

    @Override
    public final void updateByte(int columnIndex, byte b) throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }

    /**
     * A null, empty or full byte array are all treated alike, and the array is not kept, so the
     * caller may reuse it afterwards.
     */
    @Override
    public final void updateBytes(int columnIndex, byte[] bytes) throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }

    @Override
    public final void updateCharacterStream(int columnIndex, Reader reader, int length) throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }

    @Override
    public final void updateClob(int columnIndex, Clob clob) throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }

    @Override
    public final void updateDate(int columnIndex, Date date) throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }

    @Override
    public final void updateDouble(int columnIndex, double v) throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }

    @Override
    public final void updateFloat(int columnIndex, float v) throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }

    /**
     * Numeric overloads do no range or type conversion checks; for example updateInt(3,
     * Integer.MIN_VALUE) fails exactly as updateInt(3, 0) does.
     */
    @Override
    public final void updateInt(int columnIndex, int v) throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }

    @Override
    public final void updateLong(int columnIndex, long v) throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }

    /**
     * The NCharacterStream overload with a length takes a long, unlike the int-length character
     * stream overload above; both ignore the length entirely.
     */
    @Override
    public final void updateNCharacterStream(int columnIndex, Reader reader, long length) throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }

    @Override
    public final void updateNClob(int columnIndex, NClob nClob) throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }

    @Override
    public final void updateNString(int columnIndex, String s) throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }

    /**
     * Setting a column to SQL NULL is rejected too, so there is no path by which this object
     * records a null through these methods.
     */
    @Override
    public final void updateNull(int columnIndex) throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }

    /**
     * The two-argument updateObject would normally infer the SQL type from the Java object; here
     * the object's type is never examined, so any value, including null, gives the same exception.
     */
    @Override
    public final void updateObject(int columnIndex, Object x) throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }

    @Override
    public final void updateRef(int columnIndex, Ref ref) throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }

    /**
     * updateRow would normally push staged column changes to the underlying row; since the column
     * update methods here throw, nothing can have been staged through them, and this call throws
     * instead of reporting success.
     */
    @Override
    public final void updateRow() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }

    @Override
    public final void updateRowId(int columnIndex, RowId x) throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }

    /**
     * The SQLXML object is left untouched, so any writer the caller opened on it remains open and
     * under the caller's control.
     */
    @Override
    public final void updateSQLXML(int columnIndex, SQLXML xmlObject) throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }

    @Override
    public final void updateShort(int columnIndex, short x) throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }

    /**
     * An empty string and null are handled the same way; the text is not trimmed, parsed or
     * matched against the column's type.
     */
    @Override
    public final void updateString(int columnIndex, String x) throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }

    @Override
    public final void updateTime(int columnIndex, Time x) throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }

    @Override
    public final void updateTimestamp(int columnIndex, Timestamp x) throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }

    /**
     * From here the label-keyed overloads mirror the index-keyed ones; labels are never looked up,
     * so an unknown label, a null label or one differing only in case all yield this exception
     * rather than an invalid-column error.
     */
    @Override
    public final void updateArray(String columnLabel, Array x) throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }

    @Override
    public final void updateAsciiStream(String columnLabel, InputStream x, int length) throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }

    @Override
    public final void updateBigDecimal(String columnLabel, BigDecimal x) throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }

    @Override
    public final void updateBinaryStream(String columnLabel, InputStream x, int length) throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }

    @Override
    public final void updateBlob(String columnLabel, Blob x) throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }

    @Override
    public final void updateBoolean(String columnLabel, boolean x) throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }

    @Override
    public final void updateByte(String columnLabel, byte x) throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }

    @Override
    public final void updateBytes(String columnLabel, byte[] x) throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }

    /**
     * As with the index form, the reader is not consumed or closed and the int length is ignored.
     */
    @Override
    public final void updateCharacterStream(String columnLabel, Reader reader, int length) throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }

    @Override
    public final void updateClob(String columnLabel, Clob x) throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }

    @Override
    public final void updateDate(String columnLabel, Date x) throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }

    @Override
    public final void updateDouble(String columnLabel, double x) throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }

    @Override
    public final void updateFloat(String columnLabel, float x) throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }

    @Override
    public final void updateInt(String columnLabel, int x) throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }

    @Override
    public final void updateLong(String columnLabel, long x) throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }

    @Override
    public final void updateNCharacterStream(String columnLabel, Reader reader, long length) throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }

    @Override
    public final void updateNClob(String columnLabel, NClob nClob) throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }

    @Override
    public final void updateNString(String columnLabel, String nString) throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }

    /**
     * Label form of updateNull; no label lookup happens, so the exception is the same whether or
     * not the column exists.
     */
    @Override
    public final void updateNull(String columnLabel) throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }

    /**
     * scaleOrLength is ignored whether it would mean decimal digits after the point or a stream
     * length; a value such as -1 reaches the same throw.
     */
    @Override
    public final void updateObject(int columnIndex, Object x, int scaleOrLength) throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }

    @Override
    public final void updateRef(String columnLabel, Ref x) throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }

    @Override
    public final void updateRowId(String columnLabel, RowId x) throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }

    @Override
    public final void updateSQLXML(String columnLabel, SQLXML xmlObject) throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }

    @Override
    public final void updateShort(String columnLabel, short x) throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }

    @Override
    public final void updateString(String columnLabel, String x) throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }

    @Override
    public final void updateTime(String columnLabel, Time x) throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }

    @Override
    public final void updateTimestamp(String columnLabel, Timestamp x) throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }

    /**
     * The long length lets the interface describe sizes above Integer.MAX_VALUE; no size check
     * happens here, so a huge or negative length ends the same way.
     */
    @Override
    public final void updateAsciiStream(int columnIndex, InputStream x, long length) throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }

    @Override
    public final void updateBinaryStream(int columnIndex, InputStream x, long length) throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }

    /**
     * Stream and reader overloads of updateBlob and updateClob let callers write large values
     * without building a Blob or Clob first; they are rejected as well and leave the stream
     * unconsumed.
     */
    @Override
    public final void updateBlob(int columnIndex, InputStream inputStream, long length) throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }

    @Override
    public final void updateCharacterStream(int columnIndex, Reader x, long length) throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }

    @Override
    public final void updateClob(int columnIndex, Reader reader, long length) throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }

    /**
     * Length-free stream overloads would normally read until end of stream; since the body throws
     * first, not a single character is taken from the reader.
     */
    @Override
    public final void updateNCharacterStream(int columnIndex, Reader x) throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }

    @Override
    public final void updateNClob(int columnIndex, Reader reader, long length) throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }

    @Override
    public final void updateObject(String columnLabel, Object x) throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }

    @Override
    public final void updateAsciiStream(String columnLabel, InputStream x, long length) throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }

    @Override
    public final void updateBinaryStream(String columnLabel, InputStream x, long length) throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }

    /**
     * The input stream passed by label is left at its current position, so a caller can retry the
     * same data through another result set or statement.
     */
    @Override
    public final void updateBlob(String columnLabel, InputStream inputStream, long length) throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }

    @Override
    public final void updateCharacterStream(String columnLabel, Reader reader, long length) throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }

    @Override
    public final void updateClob(String columnLabel, Reader reader, long length) throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }

    @Override
    public final void updateNCharacterStream(String columnLabel, Reader reader) throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }

    @Override
    public final void updateNClob(String columnLabel, Reader reader, long length) throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }

    /**
     * Label variant of the scaled updateObject; neither the label, the object nor the scale is
     * used before throwing.
     */
    @Override
    public final void updateObject(String columnLabel, Object x, int scaleOrLength) throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }

    /**
     * Start of the length-free overloads keyed by index; they differ from the length-taking ones
     * above only in signature, not in behaviour.
     */
    @Override
    public final void updateAsciiStream(int columnIndex, InputStream x) throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }

    @Override
    public final void updateBinaryStream(int columnIndex, InputStream x) throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }

    @Override
    public final void updateBlob(int columnIndex, InputStream inputStream) throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }

    /**
     * The reader is not wrapped, buffered or closed here, so the caller's try-with-resources or
     * finally block remains responsible for it.
     */
    @Override
    public final void updateCharacterStream(int columnIndex, Reader x) throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }

    @Override
    public final void updateClob(int columnIndex, Reader reader) throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }

    @Override
    public final void updateNClob(int columnIndex, Reader reader) throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }

    @Override
    public final void updateAsciiStream(String columnLabel, InputStream x) throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }

    @Override
    public final void updateBinaryStream(String columnLabel, InputStream x) throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }

    /**
     * Label-keyed length-free Blob overload; as with its index twin, no bytes are read from the
     * stream.
     */
    @Override
    public final void updateBlob(String columnLabel, InputStream inputStream) throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }

    @Override
    public final void updateCharacterStream(String columnLabel, Reader reader) throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }

    @Override
    public final void updateClob(String columnLabel, Reader reader) throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }

    /**
     * Last update overload in this class; row-level operations such as insertRow or deleteRow are
     * left to the concrete subclass, which must implement them like any other interface method not
     * declared here.
     */
    @Override
    public final void updateNClob(String columnLabel, Reader reader) throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }

}
